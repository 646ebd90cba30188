/*
 * Stands in for the video encoder, which Robolectric leaves out. MediaCodec.createPersistentInputSurface()
 * returns null there, while a device always gives a surface that a camera session can stream into
 * and a MediaRecorder can take as its input: this shadow (named in the run's
 * @Config(shadows = ...)) returns a MediaCodec.PersistentSurface with no encoder behind it, so that
 * a camera session for video mode can be configured. And Robolectric lists no encoder and gives a
 * codec no input images: install() lists an AVC encoder for frames up to 1920×1080 whose input
 * images are I420 planes over its input buffers, and which encodes each frame by deflating it
 * (zlib), so that the interval run's FrameSink works; Robolectric's MediaMuxer then writes the
 * encoded frames one after another into the file, without a container.
 */
package com.raldevex.cameractrl.stubs;

import android.graphics.ImageFormat;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.zip.Deflater;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.util.ReflectionHelpers;

@Implements(MediaCodec.class)
public class VideoEncoderStandIn extends ShadowMediaCodec {
    /** The listed encoder's name. */
    public static final String NAME = "standin.avc.encoder";

    @Implementation
    protected static Surface createPersistentInputSurface() {
        try {
            return ReflectionHelpers.callConstructor(Class.forName("android.media.MediaCodec$PersistentSurface").asSubclass(Surface.class));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lists the AVC encoder (High profile, level 4.1: up to 1920×1080; YUV 4:2:0 input) with MediaCodecList. */
    public static void install() {
        CodecProfileLevel level = new CodecProfileLevel();
        level.profile = CodecProfileLevel.AVCProfileHigh;
        level.level = CodecProfileLevel.AVCLevel41;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(NAME).setIsEncoder(true)
            .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080)).setIsEncoder(true)
                .setColorFormats(new int[] {CodecCapabilities.COLOR_FormatYUV420Flexible}).setProfileLevels(new CodecProfileLevel[] {level}).build())
            .build());
        int frame = 1920 * 1080 * 3 / 2;
        ShadowMediaCodec.addEncoder(NAME, new ShadowMediaCodec.CodecConfig(frame, frame + 4096, (in, out) -> {
            // An empty input (the end of the stream) gives no frame.
            if (!in.hasRemaining()) return;
            Deflater deflater = new Deflater();
            deflater.setInput(in);
            deflater.finish();
            while (!deflater.finished()) deflater.deflate(out);
            deflater.end();
        }));
    }

    /** The input buffer as an I420 image of the configured size. */
    @Implementation
    protected Image getInputImage(int index) {
        ByteBuffer buffer = getBuffer(true, index);
        MediaFormat format = getInputFormat();
        return buffer == null ? null : new InputImage(buffer, format.getInteger(MediaFormat.KEY_WIDTH), format.getInteger(MediaFormat.KEY_HEIGHT));
    }

    /** An input image: the Y plane, then U and V at a quarter of its size, each a row per line. */
    static final class InputImage extends Image {
        final int width;
        final int height;
        final Plane[] planes;

        InputImage(ByteBuffer buffer, int width, int height) {
            this.width = width;
            this.height = height;
            int luma = width * height;
            planes = new Plane[] {plane(buffer, 0, luma, width), plane(buffer, luma, luma / 4, width / 2), plane(buffer, luma * 5 / 4, luma / 4, width / 2)};
        }

        static Plane plane(ByteBuffer buffer, int offset, int size, int rowStride) {
            ByteBuffer slice = buffer.slice(offset, size);
            return new Plane() {
                @Override public int getRowStride() { return rowStride; }
                @Override public int getPixelStride() { return 1; }
                @Override public ByteBuffer getBuffer() { return slice; }
            };
        }

        @Override public int getFormat() { return ImageFormat.YUV_420_888; }
        @Override public int getWidth() { return width; }
        @Override public int getHeight() { return height; }
        @Override public long getTimestamp() { return 0; }
        @Override public int getTransform() { return 0; }
        @Override public int getScalingMode() { return 0; }
        @Override public Plane[] getPlanes() { return planes; }
        @Override public void close() {}
    }
}
