/*
 * The jobs a CameraController posts to its camera thread and the camera2 callbacks that run
 * there. OpenCameraTask makes the preview surface and opens the device; ConfiguredSessionCallback
 * starts the preview once the session is ready; CaptureCallback follows every result (AF, focus
 * distance, AE lock, frame count) and completes still captures and tap-to-focus requests;
 * CaptureTask fires a still capture or a night burst; PublishTask ends a capture; TapFocusTask meters and
 * focuses on a tapped point; FrameListener hands analysis frames on; WorkerThreadFactory names
 * the frame worker. Every state change is published through the controller's _uiState.
 */
package unnamed

import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.hardware.camera2.params.MeteringRectangle
import android.media.ImageReader
import android.media.MediaActionSound
import android.util.Size
import android.view.Surface
import com.raldevex.cameractrl.R
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.concurrent.ThreadFactory
import kotlin.math.abs

/** Opens the configured camera for the open request numbered generation. */
class OpenCameraTask(
    @JvmField val generation: Int,
    @JvmField val controller: CameraController,
    @JvmField val config: CaptureConfig,
    @JvmField val texture: SurfaceTexture?,
) : Runnable {
    override fun run() {
        val controller = controller
        // A newer open or a close has been requested since this task was posted.
        if (generation != controller.sessionGeneration) return
        controller.releaseCamera()
        val camera = config.camera
        val size = previewSize(camera, config)
        val texture = texture
        if (texture != null && controller.previewEnabled) {
            texture.setDefaultBufferSize(size.width, size.height)
            controller.previewSurface = Surface(texture)
        } else {
            // Without a visible preview the session still needs a repeating target for 3A: a
            // small reader whose frames are dropped.
            val reader = ImageReader.newInstance(640, 480, ImageFormat.YUV_420_888, 2)
            reader.setOnImageAvailableListener({ runCatching { it.acquireLatestImage()?.close() } }, controller.backgroundHandler)
            controller.previewReader = reader
            controller.previewSurface = reader.surface
        }
        controller.currentConfig = config
        controller.cameraId = camera.cameraId
        controller._uiState.update { it.copy(cameraReady = false, errorRes = null, sessionInfo = camera.cameraId()) }
        try {
            controller.cameraManager!!.openCamera(
                camera.cameraId, controller.stateCallbacks, CameraStateCallback(generation, controller, config),
            )
        } catch (e: Exception) {
            CandidatePicker.unopenableIds.add(camera.cameraId())
            val error = when ((e as? CameraAccessException)?.reason) {
                CameraAccessException.CAMERA_DISABLED -> R.string.err_disabled
                CameraAccessException.CAMERA_IN_USE, CameraAccessException.MAX_CAMERAS_IN_USE -> R.string.err_in_use
                else -> R.string.err_open
            }
            controller._uiState.update { it.copy(cameraReady = false, errorRes = error) }
        }
    }

    companion object {
        /**
         * The largest preview size up to 1920×1440 with the aspect of the output: the video size
         * in VIDEO mode, else the still size. Without a match, the largest size within the limit.
         */
        @JvmStatic
        fun previewSize(camera: CameraInfo, config: CaptureConfig): Size {
            val reference = (if (config.mode == ScanMode.VIDEO) config.videoSize else null) ?: camera.aspectSize
            val aspect = if (reference != null) reference.width.toFloat() / reference.height else 4f / 3f
            val fitting = camera.previewSizes.filter { it.width <= 1920 && it.height <= 1440 }
            return fitting.filter { abs(it.width.toFloat() / it.height - aspect) < 0.02f }.maxByOrNull { it.width.toLong() * it.height }
                ?: fitting.maxByOrNull { it.width.toLong() * it.height }
                ?: Size(1280, 960)
        }
    }
}

/** Starts the preview once the session of an open device is configured. */
class ConfiguredSessionCallback(
    @JvmField val owner: CameraController,
    @JvmField val camera: CameraDevice,
    @JvmField val config: CaptureConfig,
) : CameraCaptureSession.StateCallback() {
    override fun onConfigured(session: CameraCaptureSession) {
        val owner = owner
        // The device was closed or replaced while the session was being configured.
        if (owner.cameraDevice !== camera || owner.currentConfig !== config) {
            session.close()
            return
        }
        owner.captureSession = session
        owner.sessionReady = true
        if (config.mode == ScanMode.SCAN) {
            owner.frameProcessor = FrameProcessor(owner, 1)
            owner.analysisEnabled = true
        }
        owner.startRepeatingRequest()
        owner._uiState.update { it.copy(cameraReady = true, errorRes = null) }
    }

    override fun onConfigureFailed(session: CameraCaptureSession) {
        owner._uiState.update { it.copy(cameraReady = false, errorRes = R.string.err_config) }
    }
}

/** Kind 0: follows the results of every request of the session. */
class CaptureCallback(@JvmField val controller: CameraController, @JvmField val kind: Int) :
    CameraCaptureSession.CaptureCallback() {

    override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
        val controller = controller
        result.get(android.hardware.camera2.CaptureResult.CONTROL_AF_STATE)?.let { controller.afState = it }
        result.get(android.hardware.camera2.CaptureResult.CONTROL_AF_MODE)?.let { controller.afModeTracked = it }
        result.get(android.hardware.camera2.CaptureResult.LENS_FOCUS_DISTANCE)?.let { controller.focusDistance = it }
        result.get(android.hardware.camera2.CaptureResult.LOGICAL_MULTI_CAMERA_ACTIVE_PHYSICAL_ID)?.let { controller.activePhysicalId = it }
        controller.aeLockState = result.get(android.hardware.camera2.CaptureResult.CONTROL_AE_STATE) ==
            android.hardware.camera2.CaptureResult.CONTROL_AE_STATE_LOCKED
        result.get(android.hardware.camera2.CaptureResult.SENSOR_TIMESTAMP)?.let { controller.frameTimestamp = it }
        controller.frameCount++
        when (val tag = request.tag) {
            is PendingCapture -> tag.result.complete(result)
            is FocusRequest -> tag.triggered = true
        }
        val focus = controller.focusRequest
        // After its trigger, a tap focus ends when AF locks, focused (4) or not (5).
        if (focus != null && focus.triggered && (controller.afState == 4 || controller.afState == 5)) {
            controller.completeFocus(focus)
        }
    }

    override fun onCaptureFailed(session: CameraCaptureSession, request: CaptureRequest, failure: CaptureFailure) {
        when (val tag = request.tag) {
            is PendingCapture -> tag.result.completeExceptionally(IllegalStateException("capture failed: " + failure.reason))
            is FocusRequest -> controller.completeFocus(tag)
        }
    }
}

/**
 * Kind 1: the shutter. In NIGHT mode a burst of the preset's frames goes to the frame reader and
 * is merged by a FrameProcessor; otherwise one still capture goes to the JPEG and extra readers,
 * and runCaptureFlow saves it. exposureCompensation, when set, replaces the settings' value.
 */
class CaptureTask(
    @JvmField val kind: Int,
    @JvmField val controller: CameraController,
    @JvmField val onResult: ResultCallback?,
    @JvmField val onDone: ResultCallback?,
    @JvmField val saveJpeg: Boolean,
    @JvmField val fileName: String?,
    @JvmField val exposureCompensation: Int?,
) : Runnable {
    override fun run() {
        val controller = controller
        val session = controller.captureSession
        val device = controller.cameraDevice
        val config = controller.currentConfig
        val surface = controller.previewSurface
        if (session == null || device == null || config == null || surface == null || controller.captureBusy ||
            controller.mediaRecorder != null
        ) {
            fail(false)
            return
        }
        try {
            if (config.mode == ScanMode.NIGHT) night(session, device, config, surface) else still(session, device, config, surface)
        } catch (e: Exception) {
            controller.captureRequest = null
            controller.captureBusy = false
            fail(true)
        }
    }

    private fun fail(publish: Boolean) {
        if (publish) controller._uiState.update { it.copy(capturing = false, errorRes = R.string.err_capture) }
        onResult?.deliver(null)
        onDone?.deliver(false)
    }

    private fun request(device: CameraDevice, config: CaptureConfig): CaptureRequest.Builder {
        val builder = device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
        controller.applyCaptureSettings(builder, config)
        exposureCompensation?.let { builder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, it) }
        return builder
    }

    private fun still(session: CameraCaptureSession, device: CameraDevice, config: CaptureConfig, surface: Surface) {
        val controller = controller
        val jpeg = controller.jpegReader
        // A capture kept out of the gallery (a caller's photo, an interval video's frame) takes only the JPEG.
        val extra = controller.extraReader?.takeIf { saveJpeg }
        if (jpeg == null && extra == null) {
            fail(true)
            return
        }
        // The flash mode is chosen while captureBusy is still false.
        val builder = request(device, config)
        // Readers made for the maximum resolution take a request in that pixel mode, which the preview can't join.
        if (controller.maxResolutionOutput) builder.set(CaptureRequest.SENSOR_PIXEL_MODE, 1) else builder.addTarget(surface)
        jpeg?.let { builder.addTarget(it.surface) }
        extra?.let { builder.addTarget(it.surface) }
        val orientation = controller.captureOrientation(config.camera)
        builder.set(CaptureRequest.JPEG_ORIENTATION, orientation)
        builder.set(CaptureRequest.JPEG_QUALITY, config.jpegQuality.coerceIn(1, 100).toByte())
        if (config.zsl && config.camera.supportsZsl) {
            builder.set(CaptureRequest.CONTROL_ENABLE_ZSL, true)
        }
        val pending = PendingCapture(fileName, jpeg != null, extra != null, saveJpeg, onResult, onDone)
        builder.setTag(pending)
        controller.captureRequest = pending
        controller.captureBusy = true
        controller._uiState.update { it.copy(capturing = true, errorRes = null) }
        if (controller.soundEnabled) {
            controller.shutterSound.play(MediaActionSound.SHUTTER_CLICK)
        }
        session.capture(builder.build(), controller.captureCallback, controller.backgroundHandler)
        controller.scope.launch { controller.runCaptureFlow(pending, config, orientation) }
    }

    private fun night(session: CameraCaptureSession, device: CameraDevice, config: CaptureConfig, surface: Surface) {
        val controller = controller
        val reader = controller.frameReader
        if (reader == null) {
            fail(true)
            return
        }
        val preset = config.nightPreset
        val orientation = controller.captureOrientation(config.camera)
        val processor = FrameProcessor(controller, 0)
        processor.total = preset.frames
        processor.orientation = orientation
        processor.quality = config.jpegQuality
        processor.onResult = onResult
        processor.onDone = onDone
        val requests = ArrayList<CaptureRequest>()
        for (i in 0 until preset.frames) {
            val builder = request(device, config)
            builder.addTarget(surface)
            builder.addTarget(reader.surface)
            // Under auto exposure the frame time is capped by the preset: the AE fps range whose
            // lowest rate is the smallest one at or above 1 s / maxExposure.
            val minFps = maxOf(1, (1000L / preset.maxExposure).toInt())
            val ranges = config.camera.fpsRanges
            (ranges.filter { it.lower >= minFps }.minByOrNull { it.lower } ?: ranges.maxByOrNull { it.lower })?.let {
                builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, it)
            }
            requests.add(builder.build())
        }
        controller.frameProcessor = processor
        controller.captureBusy = true
        controller._uiState.update { it.copy(capturing = true, errorRes = null, nightFrames = 0, nightTotal = preset.frames) }
        if (controller.soundEnabled) {
            controller.shutterSound.play(MediaActionSound.SHUTTER_CLICK)
        }
        try {
            session.captureBurst(requests, controller.captureCallback, controller.backgroundHandler)
        } catch (e: Exception) {
            // A refused burst leaves no processor behind.
            processor.close()
            controller.frameProcessor = null
            throw e
        }
        controller.scope.launch { processor.awaitAndMerge() }
    }
}

/** Kind 4: a still capture has ended; clears it and the busy flag. */
class PublishTask(@JvmField val kind: Int, @JvmField val controller: CameraController, @JvmField val request: PendingCapture?) :
    Runnable {
    override fun run() {
        val controller = controller
        if (request == null || controller.captureRequest === request) {
            controller.captureRequest = null
            controller.captureBusy = false
            controller._uiState.update { it.copy(capturing = false) }
        }
    }
}

/** Tap to focus: meters and focuses on the point (d, e, f = controller, x and y in 0..1 of the preview). */
class TapFocusTask : Runnable {
    @JvmField var d: CameraController? = null
    @JvmField var e = 0f
    @JvmField var f = 0f

    override fun run() {
        val controller = d ?: return
        val session = controller.captureSession ?: return
        val device = controller.cameraDevice ?: return
        val config = controller.currentConfig ?: return
        val surface = controller.previewSurface ?: return
        val camera = config.camera
        val array = camera.activeArraySize ?: return
        // The preview shows the sensor turned by its orientation, and mirrored for a front lens.
        val x = if (camera.lensFacing == 0) 1f - e else e
        val y = f
        val (sx, sy) = when (camera.sensorOrientation) {
            90 -> y to 1f - x
            180 -> 1f - x to 1f - y
            270 -> 1f - y to x
            else -> x to y
        }
        val half = maxOf(array.width(), array.height()) / 20
        val cx = (sx.coerceIn(0f, 1f) * array.width()).toInt()
        val cy = (sy.coerceIn(0f, 1f) * array.height()).toInt()
        val rect = Rect(
            (cx - half).coerceAtLeast(0), (cy - half).coerceAtLeast(0),
            (cx + half).coerceAtMost(array.width() - 1), (cy + half).coerceAtMost(array.height() - 1),
        )
        controller.meteringRegions = arrayOf(MeteringRectangle(rect, MeteringRectangle.METERING_WEIGHT_MAX - 1))
        controller.focusRequest?.let { controller.completeFocus(it) }
        controller.startRepeatingRequest()
        if (!camera.hasAutofocus()) return
        val timeout = Runnable { controller.focusRequest?.let { controller.completeFocus(it) } }
        val request = FocusRequest { controller.backgroundHandler.removeCallbacks(timeout) }
        controller.focusRequest = request
        runCatching {
            val builder = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            builder.addTarget(surface)
            controller.applyCaptureSettings(builder, config)
            builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START)
            if (controller.settings.autoExposure) {
                builder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START)
            }
            builder.setTag(request)
            session.capture(builder.build(), controller.captureCallback, controller.backgroundHandler)
        }.onFailure { controller.completeFocus(request) }
        // A lens that never reports a locked state still ends the request.
        controller.backgroundHandler.postDelayed(timeout, 3000L)
    }
}

/**
 * Hands new analysis frames to drainImages on the camera thread. Kind 0 (night burst) always
 * does; kind 1 (scan) drops frames while analysis is paused.
 */
class FrameListener(@JvmField val kind: Int, @JvmField val controller: CameraController) : ImageReader.OnImageAvailableListener {
    override fun onImageAvailable(reader: ImageReader) {
        if (kind == 1 && !controller.analysisEnabled) {
            runCatching { reader.acquireLatestImage()?.close() }
            return
        }
        controller.backgroundHandler.post(CameraTask(1, controller))
    }
}

/** Kind 0: the frame worker, a daemon thread below normal priority. */
class WorkerThreadFactory(@JvmField val kind: Int) : ThreadFactory {
    override fun newThread(r: Runnable): Thread = Thread(r, "CameraCtrl-frames").apply {
        isDaemon = true
        priority = Thread.NORM_PRIORITY - 1
    }
}
