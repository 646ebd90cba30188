/*
 * Work on YUV frames off the camera thread, one frame at a time on the controller's worker.
 * A FrameProcessor of kind 1 decodes codes in SCAN mode and publishes the first one found as the
 * scanned text; one of kind 0 merges a night burst: it aligns each frame to the first by a coarse
 * search on small luminance copies, sums the frames, and when the burst has been handled writes
 * the average as a JPEG to the gallery. gate counts the frames handled, each processed or dropped
 * frame releasing one permit. FrameTask and ProcessorTask are the jobs it runs; BarcodeDecoder
 * reads a frame's luminance with zxing.
 */
package unnamed

import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.raldevex.cameractrl.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class FrameProcessor(@JvmField val controller: CameraController, @JvmField val kind: Int) {
    @JvmField val gate = Semaphore(0)
    @Volatile @JvmField var closed = false

    // The night burst: frames expected, JPEG orientation and quality, and where the outcome goes.
    @JvmField var total = 0
    @JvmField var orientation = 0
    @JvmField var quality = 95
    @JvmField var onResult: ResultCallback? = null
    @JvmField var onDone: ResultCallback? = null
    private var width = 0
    private var height = 0
    private var lumaSum: ShortArray? = null
    private var chromaSum: ShortArray? = null
    private var reference: IntArray? = null
    private var merged = 0

    /** Queues a job on the worker; false once closed or when the worker refuses it. */
    fun submit(task: Runnable): Boolean {
        if (closed) return false
        return try {
            controller.executor.execute(task)
            true
        } catch (e: RejectedExecutionException) {
            false
        }
    }

    /** One frame on the worker; the image is closed and a permit released whatever happens. */
    fun process(image: Image) {
        try {
            if (!closed) {
                if (kind == 1) scan(image) else accumulate(image)
            }
        } finally {
            image.close()
            gate.release()
            // The reader hands out two images at a time: frames that came while both were held
            // wait in it until a drain after this one's close.
            controller.backgroundHandler.post(CameraTask(1, controller))
        }
    }

    private fun scan(image: Image) {
        val result = controller.barcodeDecoder.decode(image) ?: return
        val text = ScannedText(result.text, result.barcodeFormat.name)
        // The sheet shows the first code; the next one appears once it is closed (scanned null).
        controller._uiState.update { if (it.scanned == null) it.copy(scanned = text) else it }
    }

    private fun accumulate(image: Image) {
        val w = image.width and 1.inv()
        val h = image.height and 1.inv()
        if (lumaSum == null) {
            width = w
            height = h
            lumaSum = ShortArray(w * h)
            chromaSum = ShortArray(w * h / 2)
        }
        if (w != width || h != height) return
        val luma = ByteArray(w * h)
        val chroma = ByteArray(w * h / 2)
        readPlanes(image, luma, chroma)
        val small = thumbnail(luma)
        val ref = reference
        // Shift (in 8-pixel steps) that best lays this frame on the first one.
        val (dx, dy) = if (ref == null) { reference = small; 0 to 0 } else bestShift(ref, small)
        val sumY = lumaSum!!
        val sumC = chromaSum!!
        val sx = dx * 8
        val sy = dy * 8
        for (y in 0 until h) {
            val srcY = (y + sy).coerceIn(0, h - 1) * w
            val row = y * w
            for (x in 0 until w) {
                sumY[row + x] = (sumY[row + x] + (luma[srcY + (x + sx).coerceIn(0, w - 1)].toInt() and 0xff)).toShort()
            }
        }
        val cw = w / 2
        for (y in 0 until h / 2) {
            val srcY = (y + sy / 2).coerceIn(0, h / 2 - 1) * w
            val row = y * w
            for (x in 0 until cw) {
                val src = srcY + (x + sx / 2).coerceIn(0, cw - 1) * 2
                sumC[row + 2 * x] = (sumC[row + 2 * x] + (chroma[src].toInt() and 0xff)).toShort()
                sumC[row + 2 * x + 1] = (sumC[row + 2 * x + 1] + (chroma[src + 1].toInt() and 0xff)).toShort()
            }
        }
        merged++
        val done = merged
        controller._uiState.update { it.copy(nightFrames = done) }
    }

    /** Copies the Y plane and the chroma planes, the latter interleaved V, U as in NV21. */
    private fun readPlanes(image: Image, luma: ByteArray, chroma: ByteArray) {
        val w = width
        val h = height
        val planes = image.planes
        val yPlane = planes[0]
        val yBuffer = yPlane.buffer
        for (row in 0 until h) {
            yBuffer.position(row * yPlane.rowStride)
            yBuffer.get(luma, row * w, w)
        }
        val u = planes[1]
        val v = planes[2]
        val uBuffer = u.buffer
        val vBuffer = v.buffer
        for (row in 0 until h / 2) {
            for (col in 0 until w / 2) {
                chroma[row * w + 2 * col] = vBuffer.get(row * v.rowStride + col * v.pixelStride)
                chroma[row * w + 2 * col + 1] = uBuffer.get(row * u.rowStride + col * u.pixelStride)
            }
        }
    }

    /** The luminance averaged over 8×8 blocks. */
    private fun thumbnail(luma: ByteArray): IntArray {
        val tw = width / 8
        val th = height / 8
        val small = IntArray(tw * th)
        for (y in 0 until th * 8) {
            val row = (y / 8) * tw
            for (x in 0 until tw * 8) {
                small[row + x / 8] += luma[y * width + x].toInt() and 0xff
            }
        }
        return small
    }

    /** The block shift within ±6 whose mean absolute difference to the reference is least. */
    private fun bestShift(ref: IntArray, small: IntArray): Pair<Int, Int> {
        val tw = width / 8
        val th = height / 8
        var best = Long.MAX_VALUE
        var bestX = 0
        var bestY = 0
        for (dy in -6..6) {
            for (dx in -6..6) {
                var sum = 0L
                var count = 0
                for (y in 8 until th - 8 step 2) {
                    for (x in 8 until tw - 8 step 2) {
                        sum += abs(ref[y * tw + x] - small[(y + dy) * tw + x + dx])
                        count++
                    }
                }
                if (count > 0 && sum / count < best) {
                    best = sum / count
                    bestX = dx
                    bestY = dy
                }
            }
        }
        return bestX to bestY
    }

    /** Waits until the burst has been handled, then queues the merge behind the last frame. */
    suspend fun awaitAndMerge() {
        withContext(Dispatchers.IO) { gate.tryAcquire(total, 15L + total * 2L, TimeUnit.SECONDS) }
        if (!submit(ProcessorTask(0, this))) finish(null)
    }

    /** Averages the frames merged so far, saves the JPEG and publishes the outcome. */
    fun merge() {
        val count = merged
        val sumY = lumaSum
        val sumC = chromaSum
        if (count == 0 || sumY == null || sumC == null) {
            finish(null)
            return
        }
        val nv21 = ByteArray(sumY.size + sumC.size)
        for (i in sumY.indices) nv21[i] = ((sumY[i].toInt() and 0xffff) / count).toByte()
        for (i in sumC.indices) nv21[sumY.size + i] = ((sumC[i].toInt() and 0xffff) / count).toByte()
        val out = ByteArrayOutputStream()
        YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(Rect(0, 0, width, height), quality, out)
        val jpeg = MediaSaver.withOrientation(out.toByteArray(), orientation)
        val uri = MediaSaver.saveJpeg(controller.context, jpeg, CameraController.newFileName())
        finish(if (uri != null) CaptureResult(uri, jpeg) else null)
    }

    private fun finish(result: CaptureResult?) {
        val frames = merged
        close()
        controller._uiState.update {
            it.copy(
                capturing = false,
                nightFrames = 0,
                lastNightMerged = if (result != null) frames else it.lastNightMerged,
                lastUri = result?.saved ?: it.lastUri,
                lastIsVideo = if (result != null) false else it.lastIsVideo,
                errorRes = if (result == null) R.string.err_capture else it.error,
            )
        }
        controller.backgroundHandler.post {
            if (controller.frameProcessor === this) controller.frameProcessor = null
            controller.captureBusy = false
        }
        onResult?.deliver(result)
        onDone?.deliver(result != null)
    }

    /** Stops taking frames and drops the sums. */
    fun close() {
        closed = true
        lumaSum = null
        chromaSum = null
        reference = null
    }
}

/** Kind 2: one frame through its processor. */
class FrameTask(@JvmField val kind: Int, @JvmField val processor: FrameProcessor, @JvmField val image: Image) : Runnable {
    override fun run() = processor.process(image)
}

/** Kind 0 merges a night burst, kind 1 closes the processor. */
class ProcessorTask(@JvmField val kind: Int, @JvmField val processor: FrameProcessor) : Runnable {
    override fun run() = if (kind == 0) processor.merge() else processor.close()
}

/**
 * Reads codes from a frame's luminance (the Y plane) with zxing. A frame is tried as it comes and,
 * for codes printed across the sensor's rows, turned a quarter.
 */
class BarcodeDecoder(@JvmField val kind: Int, @JvmField val reader: MultiFormatReader, @JvmField var buffer: ByteArray) {
    private var turned = ByteArray(0)

    fun decode(image: Image): Result? {
        val w = image.width
        val h = image.height
        if (buffer.size < w * h) buffer = ByteArray(w * h)
        val plane = image.planes[0]
        val data = plane.buffer
        for (row in 0 until h) {
            data.position(row * plane.rowStride)
            data.get(buffer, row * w, w)
        }
        decode(PlanarYUVLuminanceSource(buffer, w, h, 0, 0, w, h, false))?.let { return it }
        if (turned.size < w * h) turned = ByteArray(w * h)
        for (y in 0 until h) {
            for (x in 0 until w) {
                turned[x * h + (h - 1 - y)] = buffer[y * w + x]
            }
        }
        return decode(PlanarYUVLuminanceSource(turned, h, w, 0, 0, h, w, false))
    }

    private fun decode(source: PlanarYUVLuminanceSource): Result? = try {
        reader.decodeWithState(BinaryBitmap(HybridBinarizer(source)))
    } catch (e: ReaderException) {
        null
    } finally {
        reader.reset()
    }
}
