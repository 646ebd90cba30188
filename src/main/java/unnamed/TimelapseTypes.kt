/*
 * The pieces of an interval (timelapse) run around TimelapseRecorder: the options it runs with,
 * the state it publishes, and FrameSink, which turns each captured photo into one frame of a
 * 30 fps MP4 in the cache directory and, when closed, copies the video into the gallery. A photo
 * is turned upright from its EXIF orientation, scaled to cover the frame (the first photo fixes a
 * landscape or portrait frame, 4K or 1080p, HEVC or AVC, best first), converted to I420 and
 * encoded. The recorder runs in a RecordingSession (its coroutine scope) whose job is its
 * RecorderScope; CameraState is the controller's state it waits on.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.media.ExifInterface
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.Uri
import android.provider.MediaStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import java.io.ByteArrayInputStream
import java.io.File

typealias RecordingSession = CoroutineScope
typealias RecorderScope = Job
typealias CameraState = CamState
typealias CapturedImage = CaptureResult

/** The shot schedule: when to stop, and the time between shots. */
class TimelapseSchedule(@JvmField val limit: IntervalStop, @JvmField val intervalMs: Long)

/**
 * The options of one run: shutter sound, a visible preview, a video (else photos only), the
 * video's 4K and HEVC permissions, the app's camera settings, the camera entry and the schedule.
 */
class TimelapseSettings(
    @JvmField val shutterSound: Boolean,
    @JvmField val preview: Boolean,
    @JvmField val recordVideo: Boolean,
    @JvmField val allow4k: Boolean,
    @JvmField val allowHevc: Boolean,
    @JvmField val cameraSettings: CameraSettings,
    @JvmField val device: CameraInfo,
    @JvmField val schedule: TimelapseSchedule,
)

/** What a run shows: its start, the next shot time (elapsed realtime), shots, last frame, error. */
data class TimelapseState(
    @JvmField val startedAt: Long = 0L,
    @JvmField val nextCaptureAt: Long = 0L,
    @JvmField val frameCount: Int = 0,
    @JvmField val lastFrame: Bitmap? = null,
    @JvmField val running: Boolean = false,
    @JvmField val error: Int? = null,
)

/** The photo, decoded at a long side of at least 480 pixels and turned upright; null if unreadable. */
fun CaptureResult.thumbnail(context: Context): Bitmap? = runCatching {
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeByteArray(data, 0, data.size, bounds)
    var sample = 1
    while (maxOf(bounds.outWidth, bounds.outHeight) / (sample shl 1) >= 480) sample = sample shl 1
    val source = BitmapFactory.decodeByteArray(data, 0, data.size, BitmapFactory.Options().apply { inSampleSize = sample })
        ?: return null
    val degrees = FrameSink.rotation(data)
    if (degrees == 0) source else Bitmap.createBitmap(source, 0, 0, source.width, source.height, Matrix().apply { postRotate(degrees.toFloat()) }, true)
}.getOrNull()

class FrameSink(
    @JvmField val outputFile: File,
    @JvmField val allow4k: Boolean,
    @JvmField val allowHevc: Boolean,
    @JvmField val context: Context?,
) {
    @JvmField var codec: MediaCodec? = null
    @JvmField var muxer: MediaMuxer? = null
    @JvmField var width = 0
    @JvmField var height = 0
    @JvmField var argbPixels = IntArray(0)
    @JvmField var yPlane = ByteArray(0)
    @JvmField var uPlane = ByteArray(0)
    @JvmField var vPlane = ByteArray(0)
    @JvmField var frameBitmap: Bitmap? = null
    @JvmField val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    @JvmField var frameIndex = 0L
    /** The gallery entry of the finished video, once close has exported it. */
    @JvmField var exportedUri: Uri? = null
    private var track = -1
    private val info = MediaCodec.BufferInfo()

    /** Encodes the photo as the next frame; false when it could not be decoded or encoded. */
    fun append(capture: CaptureResult): Boolean {
        val data = capture.data
        val rotation = rotation(data)
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(data, 0, data.size, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return false
        val uprightWidth = if (rotation % 180 == 0) bounds.outWidth else bounds.outHeight
        val uprightHeight = if (rotation % 180 == 0) bounds.outHeight else bounds.outWidth
        if (codec == null && !start(uprightWidth >= uprightHeight)) return false
        var sample = 1
        while (minOf(bounds.outWidth, bounds.outHeight) / (sample shl 1) >= minOf(width, height)) sample = sample shl 1
        val source = BitmapFactory.decodeByteArray(data, 0, data.size, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: return false
        try {
            val frame = frameBitmap ?: Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { frameBitmap = it }
            val matrix = Matrix()
            matrix.postTranslate(-source.width / 2f, -source.height / 2f)
            matrix.postRotate(rotation.toFloat())
            val rotatedWidth = if (rotation % 180 == 0) source.width else source.height
            val rotatedHeight = if (rotation % 180 == 0) source.height else source.width
            // The larger scale covers the frame; the overflow is cropped.
            val scale = maxOf(width.toFloat() / rotatedWidth, height.toFloat() / rotatedHeight)
            matrix.postScale(scale, scale)
            matrix.postTranslate(width / 2f, height / 2f)
            val canvas = Canvas(frame)
            canvas.drawColor(Color.BLACK)
            canvas.drawBitmap(source, matrix, paint)
            frame.getPixels(argbPixels, 0, width, 0, 0, width, height)
        } finally {
            source.recycle()
        }
        toI420()
        val encoded = encodeFrame(frameIndex * 1_000_000L / 30L, false)
        if (encoded) frameIndex++
        return encoded
    }

    /** Starts the first encoder that takes one of the formats, best first. */
    private fun start(landscape: Boolean): Boolean {
        val candidates = ArrayList<Triple<String, Int, Int>>()
        if (allowHevc && allow4k) candidates.add(Triple(MediaFormat.MIMETYPE_VIDEO_HEVC, 3840, 2160))
        if (allow4k) candidates.add(Triple(MediaFormat.MIMETYPE_VIDEO_AVC, 3840, 2160))
        if (allowHevc) candidates.add(Triple(MediaFormat.MIMETYPE_VIDEO_HEVC, 1920, 1080))
        candidates.add(Triple(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080))
        val codecs = MediaCodecList(MediaCodecList.REGULAR_CODECS)
        for ((mime, longSide, shortSide) in candidates) {
            val frameWidth = if (landscape) longSide else shortSide
            val frameHeight = if (landscape) shortSide else longSide
            val format = MediaFormat.createVideoFormat(mime, frameWidth, frameHeight)
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)
            format.setInteger(MediaFormat.KEY_BIT_RATE, if (longSide >= 3840) 40_000_000 else 16_000_000)
            format.setInteger(MediaFormat.KEY_FRAME_RATE, 30)
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
            val name = runCatching { codecs.findEncoderForFormat(format) }.getOrNull() ?: continue
            val codec = runCatching { MediaCodec.createByCodecName(name) }.getOrNull() ?: continue
            val started = runCatching {
                codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                codec.start()
            }.isSuccess
            if (!started) {
                runCatching { codec.release() }
                continue
            }
            this.codec = codec
            width = frameWidth
            height = frameHeight
            argbPixels = IntArray(frameWidth * frameHeight)
            yPlane = ByteArray(frameWidth * frameHeight)
            uPlane = ByteArray(frameWidth * frameHeight / 4)
            vPlane = ByteArray(frameWidth * frameHeight / 4)
            muxer = MediaMuxer(outputFile.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            return true
        }
        return false
    }

    /** The ARGB frame as studio-range I420: full Y plane, U and V averaged over 2×2 blocks. */
    private fun toI420() {
        val pixels = argbPixels
        for (i in 0 until width * height) {
            val c = pixels[i]
            yPlane[i] = ((((c and 0xff) * 25 + (c shr 8 and 0xff) * 129 + (c shr 16 and 0xff) * 66 + 128) shr 8) + 16).toByte()
        }
        val halfWidth = width / 2
        for (row in 0 until height / 2) {
            for (col in 0 until halfWidth) {
                var r = 2
                var g = 2
                var b = 2
                for (dy in 0..1) for (dx in 0..1) {
                    val c = pixels[(row * 2 + dy) * width + col * 2 + dx]
                    r += c shr 16 and 0xff
                    g += c shr 8 and 0xff
                    b += c and 0xff
                }
                r = r shr 2
                g = g shr 2
                b = b shr 2
                uPlane[row * halfWidth + col] = (((b * 112 - r * 38 - g * 74 + 128) shr 8) + 128).toByte()
                vPlane[row * halfWidth + col] = (((r * 112 - g * 94 - b * 18 + 128) shr 8) + 128).toByte()
            }
        }
    }

    /**
     * Queues the planes as one frame stamped ptsUs (or the end of the stream) and writes what the
     * encoder has ready to the muxer; false when the encoder took no input in time.
     */
    fun encodeFrame(ptsUs: Long, endOfStream: Boolean): Boolean {
        val codec = codec ?: return false
        var index = -1
        for (attempt in 0 until 50) {
            index = codec.dequeueInputBuffer(10_000L)
            if (index >= 0) break
            drain(false)
        }
        if (index < 0) return false
        if (endOfStream) {
            codec.queueInputBuffer(index, 0, 0, ptsUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
        } else {
            val image = codec.getInputImage(index) ?: return false
            val planes = image.planes
            copyPlane(yPlane, width, height, planes[0])
            copyPlane(uPlane, width / 2, height / 2, planes[1])
            copyPlane(vPlane, width / 2, height / 2, planes[2])
            codec.queueInputBuffer(index, 0, width * height * 3 / 2, ptsUs, 0)
        }
        drain(endOfStream)
        return true
    }

    private fun copyPlane(src: ByteArray, w: Int, h: Int, plane: android.media.Image.Plane) {
        val buffer = plane.buffer
        for (y in 0 until h) {
            for (x in 0 until w) {
                buffer.put(y * plane.rowStride + x * plane.pixelStride, src[y * w + x])
            }
        }
    }

    /** Moves encoded output to the muxer; at the end of the stream, until the encoder is done. */
    private fun drain(untilEnd: Boolean) {
        val codec = codec ?: return
        val muxer = muxer ?: return
        while (true) {
            val index = codec.dequeueOutputBuffer(info, if (untilEnd) 10_000L else 0L)
            when {
                index == MediaCodec.INFO_TRY_AGAIN_LATER -> if (!untilEnd) return
                index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                    track = muxer.addTrack(codec.outputFormat)
                    muxer.start()
                }
                index >= 0 -> {
                    val buffer = codec.getOutputBuffer(index)
                    if (buffer != null && info.size > 0 && track >= 0 && info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG == 0) {
                        muxer.writeSampleData(track, buffer, info)
                    }
                    codec.releaseOutputBuffer(index, false)
                    if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) return
                }
            }
        }
    }

    /**
     * Ends the stream and closes the encoder and muxer; with a context, a video with frames is then
     * copied into the gallery as name.mp4 (the cache file's name) and the cache file deleted.
     */
    fun close() {
        val codec = codec
        if (codec != null) {
            runCatching { encodeFrame(frameIndex * 1_000_000L / 30L, true) }
            runCatching { codec.stop() }
            runCatching { codec.release() }
            this.codec = null
        }
        val muxer = muxer
        if (muxer != null) {
            runCatching { if (track >= 0) muxer.stop() }
            runCatching { muxer.release() }
            this.muxer = null
        }
        frameBitmap?.recycle()
        frameBitmap = null
        context?.let { export(it, outputFile.nameWithoutExtension) }
    }

    /** Copies the finished video into the gallery and deletes the cache file; null on failure. */
    fun export(context: Context, name: String): Uri? {
        if (frameIndex == 0L || !outputFile.exists() || track < 0) {
            outputFile.delete()
            return null
        }
        val uri = MediaSaver.insertMediaUri(context, "$name.mp4", "video/mp4", true) ?: return null
        val resolver = context.contentResolver
        return try {
            resolver.openOutputStream(uri)!!.use { out -> outputFile.inputStream().use { it.copyTo(out) } }
            resolver.update(uri, ContentValues().apply { put(MediaStore.MediaColumns.IS_PENDING, 0) }, null, null)
            exportedUri = uri
            uri
        } catch (e: Exception) {
            runCatching { resolver.delete(uri, null, null) }
            null
        } finally {
            outputFile.delete()
        }
    }

    companion object {
        /** The clockwise turn that makes the JPEG upright, from its EXIF orientation. */
        @JvmStatic
        fun rotation(data: ByteArray): Int = runCatching {
            when (ExifInterface(ByteArrayInputStream(data)).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)) {
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        }.getOrDefault(0)
    }
}
