/*
 * Stands in for the platform's DNG writer (DngCreator), whose native half Robolectric leaves empty:
 * it writes nothing. This shadow (named in robolectric.properties) writes the raw image
 * it is given as a plain DNG: one little-endian TIFF IFD with the image's width and height, 16-bit
 * CFA samples in one strip (the Bayer layout read from the camera's characteristics), the
 * orientation set on it and the DNG version.
 */
package com.raldevex.cameractrl.stubs;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.DngCreator;
import android.media.Image;
import android.util.Size;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(DngCreator.class)
public class DngCreatorStandIn {
    /** The 2×2 colour filter of each SENSOR_INFO_COLOR_FILTER_ARRANGEMENT (0 red, 1 green, 2 blue). */
    static final byte[][] CFA = {{0, 1, 1, 2}, {1, 0, 2, 1}, {1, 2, 0, 1}, {2, 1, 1, 0}};

    private byte[] cfa = CFA[0];
    private int orientation = 1;

    @Implementation
    protected void __constructor__(CameraCharacteristics characteristics, CaptureResult metadata) {
        Integer arrangement = characteristics.get(CameraCharacteristics.SENSOR_INFO_COLOR_FILTER_ARRANGEMENT);
        if (arrangement != null && arrangement >= 0 && arrangement < CFA.length) cfa = CFA[arrangement];
    }

    @Implementation
    protected DngCreator setOrientation(int orientation) {
        this.orientation = orientation;
        return null;
    }

    @Implementation
    protected void writeImage(OutputStream out, Image image) throws IOException {
        Image.Plane plane = image.getPlanes()[0];
        write(out, image.getWidth(), image.getHeight(), plane.getBuffer(), plane.getRowStride(), plane.getPixelStride());
    }

    @Implementation
    protected void writeByteBuffer(OutputStream out, Size size, ByteBuffer pixels, long offset) throws IOException {
        pixels.position((int) offset);
        write(out, size.getWidth(), size.getHeight(), pixels.slice(), size.getWidth() * 2, 2);
    }

    @Implementation
    protected void close() {}

    private void write(OutputStream out, int width, int height, ByteBuffer samples, int rowStride, int pixelStride) throws IOException {
        samples.order(ByteOrder.LITTLE_ENDIAN);
        int entries = 14;
        int dataOffset = 8 + 2 + entries * 12 + 4;
        ByteBuffer file = ByteBuffer.allocate(dataOffset + width * height * 2).order(ByteOrder.LITTLE_ENDIAN);
        file.put((byte) 'I').put((byte) 'I').putShort((short) 42).putInt(8);
        file.putShort((short) entries);
        entry(file, 254, 4, 1, 0);                       // NewSubfileType: the main image
        entry(file, 256, 4, 1, width);                   // ImageWidth
        entry(file, 257, 4, 1, height);                  // ImageLength
        entry(file, 258, 3, 1, 16);                      // BitsPerSample
        entry(file, 259, 3, 1, 1);                       // Compression: none
        entry(file, 262, 3, 1, 32803);                   // PhotometricInterpretation: CFA
        entry(file, 273, 4, 1, dataOffset);              // StripOffsets
        entry(file, 274, 3, 1, orientation);             // Orientation
        entry(file, 277, 3, 1, 1);                       // SamplesPerPixel
        entry(file, 278, 4, 1, height);                  // RowsPerStrip
        entry(file, 279, 4, 1, width * height * 2);      // StripByteCounts
        entry(file, 33421, 3, 2, 2 | 2 << 16);           // CFARepeatPatternDim 2×2
        entry(file, 33422, 1, 4, (cfa[0] & 0xff) | cfa[1] << 8 | cfa[2] << 16 | cfa[3] << 24); // CFAPattern
        entry(file, 50706, 1, 4, 1 | 4 << 8);            // DNGVersion 1.4.0.0
        file.putInt(0);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                file.putShort(samples.getShort(y * rowStride + x * pixelStride));
            }
        }
        out.write(file.array());
    }

    /** One IFD entry whose value fits in its four bytes. */
    private static void entry(ByteBuffer file, int tag, int type, int count, int value) {
        file.putShort((short) tag).putShort((short) type).putInt(count);
        if (type == 3 && count == 1) file.putShort((short) value).putShort((short) 0); else file.putInt(value);
    }
}
