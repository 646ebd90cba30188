/*
 * The pieces of an interval (timelapse) run around TimelapseRecorder: the options it runs with,
 * the state it publishes, and FrameSink, which turns each captured photo into one frame of a
 * 30 fps MP4 in the cache directory and, when closed, copies the video into the gallery. A photo
 * is turned upright from its EXIF orientation, scaled to cover the frame (the first photo fixes a
 * landscape or portrait frame, 4K or 1080p, HEVC or AVC, best first), converted to I420 and
 * encoded; that work, and the thumbnail of a capture, are BackgroundJob kinds 5 and 6. The
 * recorder runs in a RecordingSession (its coroutine scope); each run is a job of its own in it,
 * the recorder's RecorderScope while it runs, which Stop cancels. The state it publishes is the
 * running view's IntervalState. CameraState is the controller's state it waits on.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import android.media.MediaCodec
import android.media.MediaMuxer
import android.net.Uri
import android.provider.MediaStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import java.io.File

typealias RecordingSession = CoroutineScope
typealias RecorderScope = Job
typealias CameraState = CamState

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

/** What a run shows (see IntervalState). */
typealias TimelapseState = IntervalState

/**
 * The photo, decoded at a long side of at least 480 pixels and turned upright; null if unreadable.
 * The work is BackgroundJob kind 6, which needs no context.
 */
@Suppress("UNUSED_PARAMETER")
fun CaptureResult.thumbnail(context: Context): Bitmap? = BackgroundJob(null, this, null, 6).invokeSuspend(Unit) as Bitmap?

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

    /**
     * Encodes the photo as the next frame; false when it could not be decoded or encoded. The work
     * is BackgroundJob kind 5: the first photo starts the encoder, each photo is drawn upright to
     * cover the frame, converted to I420 into the planes and handed to encodeFrame.
     */
    fun append(capture: CaptureResult): Boolean = BackgroundJob(this, capture, null, 5).invokeSuspend(Unit) as Boolean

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
}
