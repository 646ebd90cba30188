/*
 * Drives a camera2 device for preview, still capture, video recording and per-frame analysis,
 * keeping every handle and flag in this one mutable object. openCamera and closeCamera bump
 * sessionGeneration and post tasks to a single background HandlerThread. Session outputs and image
 * readers come from configureOutputs, and startRepeatingRequest streams frames with
 * applyCaptureSettings and applyVideoSettings layered onto each request. Still captures are
 * awaited and saved in runCaptureFlow, which then publishes the outcome to _uiState. Scan frames
 * pass from frameReader through drainImages into frameProcessor, and releaseCamera tears
 * everything down in a fixed order.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.params.MeteringRectangle
import android.hardware.camera2.params.OutputConfiguration
import android.media.ImageReader
import android.media.MediaActionSound
import android.media.MediaCodec
import android.media.MediaRecorder
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.os.ParcelFileDescriptor
import android.util.Range
import android.util.Size
import android.view.Surface
import com.google.zxing.BarcodeFormat
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.raldevex.cameractrl.R
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import java.io.File
import java.io.FileDescriptor
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs

class CameraController(@JvmField val context: Context) {

    /**
     * Cleared to null by releaseCamera; volatile so threads other than the background thread see
     * the current value.
     */
    @Volatile var cameraId: String? = null
    var focusRequest: FocusRequest? = null
    @JvmField
    var ultraHdrOutput = false
    @JvmField
    var tenBitVideo = false
    /**
     * While true, selectAeMode picks no flash mode, and runCaptureFlow copies this value into the
     * capturing flag of the UI state.
     */
    @Volatile var captureBusy = false
    var frameProcessor: FrameProcessor? = null
    @Volatile var analysisEnabled = false
    @Volatile var sessionReady = false
    /**
     * Persistent encoder input surface created once by configureOutputs and then reused, so later
     * sessions and recorders share the same Surface object.
     */
    @JvmField
    var recorderInputSurface: Surface? = null
    @JvmField
    var mediaRecorder: MediaRecorder? = null
    @JvmField
    var outputUri: Uri? = null
    /**
     * Owned together with mediaRecorder and outputUri; releaseRecorder closes and nulls all three.
     */
    @JvmField
    var outputDescriptor: ParcelFileDescriptor? = null
    @Volatile var deviceRotation = 0
    @JvmField
    var cameraDevice: CameraDevice? = null
    @JvmField
    var captureSession: CameraCaptureSession? = null
    @JvmField
    var previewSurface: Surface? = null
    var previewReader: ImageReader? = null
    @JvmField
    var jpegReader: ImageReader? = null
    @JvmField
    var extraReader: ImageReader? = null
    var frameReader: ImageReader? = null
    /**
     * These three flags are reset at the start of every configureOutputs call and set again only
     * by the branch that actually produced such an output.
     */
    var maxResolutionOutput = false
    @JvmField
    var currentConfig: CaptureConfig? = null
    /**
     * When non-null, applyCaptureSettings switches autofocus to AUTO with these regions for both
     * AF and AE, unless focus is manual or the device has no autofocus.
     */
    var meteringRegions: Array<MeteringRectangle>? = null
    @JvmField
    var captureRequest: PendingCapture? = null
    /**
     * Incremented by both openCamera and closeCamera; openCamera hands the new value to the task
     * it posts.
     */
    @JvmField
    var sessionGeneration = 0
    @Volatile var frameTimestamp = 0L
    @Volatile var frameCount = 0
    @Volatile var aeLockState = false
    @Volatile var afState = 0
    /** The physical lens a logical camera's last frame came from (for the close-up switch). */
    @Volatile var activePhysicalId: String? = null

    val cameraManager = context.getSystemService(CameraManager::class.java)

    /**
     * Reader listeners, the capture callback and all posted camera tasks run on this one thread,
     * so they never run concurrently with each other.
     */
    @JvmField
    val backgroundThread = HandlerThread("CameraCtrl").apply { start() }
    @JvmField
    val backgroundHandler = Handler(backgroundThread.looper)

    @JvmField
    val stateCallbacks = HandlerExecutor().apply { handler = backgroundHandler }
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others launched in this
     * scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Starts with every flag false, every count zero and every text empty until a session reports
     * otherwise.
     */
    @JvmField
    val _uiState = MutableStateFlow(CamState(false, false, false, 0L, null, null, false, "", 0, 0, 0, null, 0, 0, "", null))

    var settings = CaptureSettings()
    /**
     * Set to -1 by releaseCamera, just as afModeTracked is.
     */
    @Volatile var focusDistance = -1f
    @Volatile var afModeTracked = -1
    @Volatile var flashMode = FlashMode.OFF
    @Volatile var previewEnabled = true

    /**
     * A single worker thread runs submitted tasks one at a time, in the order they were submitted.
     */
    @JvmField
    val executor: ExecutorService = Executors.newSingleThreadExecutor(WorkerThreadFactory(0))

    val barcodeDecoder = BarcodeDecoder(
        11,
        MultiFormatReader().apply {
            // TRY_HARDER trades speed for accuracy, ALSO_INVERTED also tries light-on-dark codes,
            // and CHARACTER_SET sets the text decoding used for byte content.
            setHints(
                mapOf(
                    DecodeHintType.POSSIBLE_FORMATS to listOf(
                        BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX, BarcodeFormat.AZTEC, BarcodeFormat.PDF_417,
                        BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
                        BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.ITF,
                        BarcodeFormat.CODABAR
                    ),
                    DecodeHintType.TRY_HARDER to true,
                    DecodeHintType.ALSO_INVERTED to true,
                    DecodeHintType.CHARACTER_SET to "UTF-8"
                )
            )
        },
        ByteArray(0)
    )

    var frameBuffer = ByteArray(0)
    @JvmField
    @Volatile var soundEnabled = true
    @JvmField
    val shutterSound = MediaActionSound()

    init {
        // Posts a task to the background thread during construction, so it runs after the handler
        // exists and only once the looper processes it.
        backgroundHandler.post(CameraTask(2, this))
    }

    val captureCallback = CaptureCallback(this, 0)

    companion object {

        // For example, a 4000 by 3000 size gives "4000×3000".
        fun formatSize(size: Size): String = "${size.width}×${size.height}"

        fun createOutputConfiguration(
            physicalCameraId: String?,
            surface: Surface,
            maxResolution: Boolean = false,
            tenBit: Boolean = false
        ): OutputConfiguration {
            // Every flag defaults to off, so a plain call yields a basic configuration for the
            // surface.
            val configuration = OutputConfiguration(surface)
            if (physicalCameraId != null) {
                // Routes this stream to a single physical camera of a logical multi-camera device;
                // a null id leaves the stream on the logical camera.
                configuration.setPhysicalCameraId(physicalCameraId)
            }
            if (maxResolution) {
                // SENSOR_PIXEL_MODE_MAXIMUM_RESOLUTION
                configuration.addSensorPixelModeUsed(1)
            }
            if (tenBit) {
                // DynamicRangeProfiles.HLG10
                configuration.setDynamicRangeProfile(2L)
            }
            return configuration
        }

        /** Largest even-sized stream size within the limits, preferring the reference aspect ratio. */
        fun pickJpegSize(camera: CameraInfo, maxWidth: Int, maxPixels: Long): Size {
            val reference = camera.aspectSize
            val sizes = camera.streamSizes
            // Without a reference size the target aspect is 4:3, about 1.333.
            val aspect = if (reference != null) reference.width.toFloat() / reference.height else 4f / 3f
            val fitting = sizes.filter {
                // Only sizes with even dimensions and within both the width limit and the pixel
                // budget are kept; for example, 1440×1080 is exactly 1,555,200 pixels and passes
                // the scan limits.
                it.width <= maxWidth && it.width.toLong() * it.height <= maxPixels && it.width % 2 == 0 && it.height % 2 == 0
            }
            // The 0.02 tolerance accepts 1440×1080 (1.3333) against a 4:3 target but rejects
            // 1280×720 (1.7778).
            val sameAspect = fitting.filter { abs(it.width.toFloat() / it.height - aspect) < 0.02f }
            // Fallback order: largest same-aspect fit, then largest fit of any aspect, then the
            // smallest listed size even if it breaks the limits, and 640×480 only when the camera
            // lists no sizes.
            return sameAspect.maxByOrNull { it.width.toLong() * it.height }
                ?: fitting.maxByOrNull { it.width.toLong() * it.height }
                ?: sizes.minByOrNull { it.width.toLong() * it.height }
                ?: Size(640, 480)
        }

        fun newFileName(): String {
            // The millisecond field keeps names distinct for captures taken within the same
            // second; Locale.US keeps the digits ASCII whatever the device locale.
            return "CTRL_" + SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(Date())
        }

        // Returns the requested rate only if the camera lists it for the video size; otherwise it
        // returns 30 without checking that 30 is listed.
        @JvmStatic
        fun targetFps(config: CaptureConfig): Int {
            val supported = config.camera.supportedFps(config.videoSize)
            val fps = config.fps
            if (supported.contains(fps)) {
                return fps
            }
            return 30
        }
    }

    fun applyCaptureSettings(builder: CaptureRequest.Builder, config: CaptureConfig) {
        val settings = this.settings
        // CONTROL_MODE AUTO lets the AE, AF and AWB routines below apply individually.
        builder.set(CaptureRequest.CONTROL_MODE, 1)
        val awbMode = settings.awbMode
        val focus = settings.focusDistance
        val camera = config.camera
        // Manual exposure needs auto exposure switched off in settings, a camera that supports
        // manual sensor control, and a mode other than SCAN; scanning always keeps auto exposure.
        if (!settings.autoExposure && camera.manualSensor && config.mode != ScanMode.SCAN) {
            builder.set(CaptureRequest.CONTROL_AE_MODE, 0)
            camera.isoRange?.let {
                // ISO and exposure time are clamped to the camera's ranges; for example, ISO 6400
                // against a 100 to 3200 range is sent as 3200, and a missing range leaves the key
                // unset.
                builder.set(CaptureRequest.SENSOR_SENSITIVITY, settings.iso.coerceIn(it.lower, it.upper))
            }
            camera.exposureTimeRange?.let {
                builder.set(CaptureRequest.SENSOR_EXPOSURE_TIME, settings.exposureTime.coerceIn(it.lower, it.upper))
            }
        } else {
            // A null result from selectAeMode means no flash choice applies, and plain AE ON (1)
            // is used.
            builder.set(CaptureRequest.CONTROL_AE_MODE, selectAeMode(config, settings) ?: 1)
            camera.aeCompensationRange?.let {
                builder.set(
                    CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION,
                    settings.exposureCompensation.coerceIn(it.lower, it.upper)
                )
            }
        }
        // AF precedence: no autofocus hardware means AF off; then a manual focus distance outside
        // SCAN; then tap metering regions with AF AUTO; otherwise continuous AF.
        val mode = config.mode
        if (!camera.hasAutofocus()) {
            builder.set(CaptureRequest.CONTROL_AF_MODE, 0)
        } else if (focus != null && mode != ScanMode.SCAN) {
            builder.set(CaptureRequest.CONTROL_AF_MODE, 0)
            // The distance is clamped into 0 to minFocusDistance, so a negative value is sent as
            // 0.
            builder.set(CaptureRequest.LENS_FOCUS_DISTANCE, focus.coerceIn(0f, camera.minFocusDistance))
        } else if (meteringRegions != null) {
            builder.set(CaptureRequest.CONTROL_AF_MODE, 1)
            builder.set(CaptureRequest.CONTROL_AF_REGIONS, meteringRegions)
            builder.set(CaptureRequest.CONTROL_AE_REGIONS, meteringRegions)
        } else {
            // continuous video / continuous picture
            builder.set(CaptureRequest.CONTROL_AF_MODE, if (mode == ScanMode.VIDEO) 3 else 4)
        }
        // An unsupported white-balance mode is skipped, leaving the template default.
        if (camera.awbModes.contains(awbMode)) {
            builder.set(CaptureRequest.CONTROL_AWB_MODE, awbMode)
        }
        if (camera.hasFlash) {
            // FLASH_MODE 2 is torch and 0 is off; the key is only set when the camera has a flash
            // unit.
            builder.set(CaptureRequest.FLASH_MODE, if (settings.torch) 2 else 0)
        }
        camera.zoomRange?.let {
            // Zoom is clamped to the camera's ratio range and left unset when no range is
            // reported.
            builder.set(CaptureRequest.CONTROL_ZOOM_RATIO, settings.zoomRatio.coerceIn(it.lower, it.upper))
        }
    }

    fun applyVideoSettings(builder: CaptureRequest.Builder, config: CaptureConfig) {
        val fps = targetFps(config)
        val camera = config.camera
        // Because targetFps falls back to 30 without a check, this guard leaves the FPS range
        // unset when 30 is not supported either.
        if (camera.supportedFps(config.videoSize).contains(fps)) {
            builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, Range(fps, fps))
        }
        if (camera.videoStabilizationModes.isNotEmpty()) {
            // Electronic stabilization is written only when the camera lists such modes, and is
            // turned off explicitly when useVideoStabilization declines.
            builder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, if (useVideoStabilization(config)) 1 else 0)
        }
        // Optical stabilization is written only when the camera offers more than one mode, that
        // is, when it can actually be switched.
        if (camera.opticalStabilizationModes.size > 1) {
            builder.set(
                CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE,
                if (config.stabilization && camera.opticalStabilizationModes.contains(1)) 1 else 0
            )
        }
    }

    fun configureOutputs(
        config: CaptureConfig,
        surface: Surface,
        ultraHdr: Boolean,
        tenBitAllowed: Boolean
    ): Pair<List<OutputConfiguration>, String> {
        val camera = config.camera
        val hevc = config.hevc
        val mode = config.mode
        val extraFormat = config.extraFormat
        val physicalCameraId = camera.physicalId
        // 10-bit output requires the caller's permission, VIDEO mode, HEVC and camera support
        // together; the same flag goes to the preview output and the recorder surface.
        val tenBit = tenBitAllowed && mode == ScanMode.VIDEO && hevc && camera.supportsTenBit
        // The preview surface is always the first output; every mode branch appends its own
        // outputs after it.
        val outputs = arrayListOf(createOutputConfiguration(physicalCameraId, surface, tenBit = tenBit))
        // Cleared before the branches run so values from a previous session never carry over.
        maxResolutionOutput = false
        ultraHdrOutput = false
        tenBitVideo = false
        var label = ""
        when (mode.ordinal) {
            1 -> {
                // A pixel budget of 13,000,000 with no width limit, and three buffers so the
                // listener can hold frames while new ones arrive.
                val size = pickJpegSize(camera, Int.MAX_VALUE, 13_000_000L)
                val reader = ImageReader.newInstance(size.width, size.height, ImageFormat.YUV_420_888, 3)
                reader.setOnImageAvailableListener(FrameListener(0, this), backgroundHandler)
                outputs.add(createOutputConfiguration(physicalCameraId, reader.surface))
                frameReader = reader
                label = "JPEG · " + formatSize(size)
            }

            2 -> {
                val videoSize = config.videoSize ?: Size(1920, 1080)
                // The persistent surface is created once and kept in recorderInputSurface, so
                // every later recorder and session reuses it.
                val recorderSurface = recorderInputSurface
                    ?: MediaCodec.createPersistentInputSurface().also { recorderInputSurface = it }
                // A throwaway prepare binds the persistent surface to an encoder before the session uses it.
                val file = File(context.cacheDir, "prepare.mp4")
                try {
                    // Failures of the throwaway recorder are swallowed, so the surface is still
                    // added to the outputs even if the prepare step failed; the recorder is
                    // released either way.
                    runCatching {
                        val recorder = createMediaRecorder(videoSize, config.hevc, null, file, 0, false, targetFps(config), tenBit)
                        try {
                            recorder.prepare()
                        } finally {
                            recorder.release()
                        }
                    }
                } finally {
                    // The temporary file is deleted whatever the outcome.
                    file.delete()
                }
                outputs.add(createOutputConfiguration(physicalCameraId, recorderSurface, tenBit = tenBit))
                tenBitVideo = tenBit
                val codec = if (hevc) "HEVC" else "H.264"
                // For example, HEVC at 3840×2160 is labelled "HEVC · 3840×2160".
                label = "$codec · ${videoSize.width}×${videoSize.height}"
            }

            4 -> {
                // Scan frames are capped at 1440 wide and 1,555,200 pixels, which keeps per-frame
                // analysis cost bounded.
                val size = pickJpegSize(camera, 1440, 1_555_200L)
                val reader = ImageReader.newInstance(size.width, size.height, ImageFormat.YUV_420_888, 2)
                reader.setOnImageAvailableListener(FrameListener(1, this), backgroundHandler)
                outputs.add(createOutputConfiguration(physicalCameraId, reader.surface))
                frameReader = reader
            }

            0, 3 -> {
                val outputFormat = config.outputFormat
                // wantExtra is false only for JPEG output; wantJpeg is false only for RAW output
                // with an extra format, so any other format asks for both outputs.
                val wantExtra = outputFormat != OutputFormat.JPEG && extraFormat != null
                val wantJpeg = !(outputFormat == OutputFormat.RAW && extraFormat != null)
                // The maximum-resolution path is tried first; if it produces no reader, control
                // falls through to the normal sizes below.
                if (config.maxResolution) {
                    val supported = camera.supportsMaxResolution()
                    val maxJpegSize = camera.maxResolutionJpegSize
                    if (supported) {
                        val extraSize = if (extraFormat != null) camera.maxResolutionExtraSizes[extraFormat] else null
                        if (wantExtra && extraSize != null) {
                            val format = extraFormat!!
                            val reader = createImageReader(extraSize, format.imageFormat, true)
                            outputs.add(createOutputConfiguration(physicalCameraId, reader.surface, maxResolution = true))
                            extraReader = reader
                            label = format.name + " · " + formatSize(extraSize)
                        } else if (maxJpegSize != null) {
                            val reader = createImageReader(maxJpegSize, ImageFormat.JPEG, false)
                            outputs.add(createOutputConfiguration(physicalCameraId, reader.surface, maxResolution = true))
                            jpegReader = reader
                            label = "JPEG · " + formatSize(maxJpegSize)
                        }
                        // This relies on extraReader and jpegReader being null on entry, which
                        // releaseCamera leaves them.
                        maxResolutionOutput = extraReader != null || jpegReader != null
                    }
                }
                if (!maxResolutionOutput) {
                    val extraSize = if (extraFormat != null) camera.extraSizes[extraFormat] else null
                    if (wantExtra && extraSize != null) {
                        val format = extraFormat!!
                        val reader = createImageReader(extraSize, format.imageFormat, true)
                        outputs.add(createOutputConfiguration(physicalCameraId, reader.surface))
                        extraReader = reader
                        label = format.name + " · " + formatSize(extraSize)
                    }
                    // A JPEG reader is also added when the extra output could not be created, so a
                    // still output exists whenever the camera lists a JPEG size.
                    if (wantJpeg || extraReader == null) {
                        val ultraHdrSize = camera.ultraHdrSize
                        val jpegSize = camera.jpegSize
                        // Ultra HDR (JPEG_R) is used only in PHOTO mode, when requested and when
                        // the camera lists a size for it; otherwise plain JPEG is used.
                        if (ultraHdr && mode == ScanMode.PHOTO && ultraHdrSize != null) {
                            val reader = createImageReader(ultraHdrSize, ImageFormat.JPEG_R, false)
                            outputs.add(createOutputConfiguration(physicalCameraId, reader.surface))
                            jpegReader = reader
                            ultraHdrOutput = true
                            // With an extra output already labelled, the text is appended, for
                            // example "X · 4000×3000 + ULTRA HDR".
                            label = if (label.isEmpty()) "ULTRA HDR · " + formatSize(ultraHdrSize) else "$label + ULTRA HDR"
                        } else if (jpegSize != null) {
                            val reader = createImageReader(jpegSize, ImageFormat.JPEG, false)
                            outputs.add(createOutputConfiguration(physicalCameraId, reader.surface))
                            jpegReader = reader
                            label = if (label.isEmpty()) "JPEG · " + formatSize(jpegSize) else "$label + JPEG"
                        }
                    }
                }
            }

            else -> throw NoWhenBranchMatchedException()
        }
        return Pair(outputs, label)
    }

    suspend fun awaitCapture(saveToGallery: Boolean): CaptureResult? {
        // The callback completes the deferred, and the posted task asks for a capture with only
        // the gallery flag set.
        val deferred = CompletableDeferred<CaptureResult?>()
        val callback = ResultCallback(0, deferred)
        backgroundHandler.post(CaptureTask(1, this, callback, null, saveToGallery, null, null))
        // Waits 35 s, longer than the 30 s limits in runCaptureFlow, so a capture that times out
        // there still reports its result first; null is returned on timeout.
        return withTimeoutOrNull(35_000L) { deferred.await() }
    }

    fun releaseRecorder(keep: Boolean) {
        // Each release step is wrapped separately, so one failure does not stop the later cleanup.
        runCatching { mediaRecorder?.release() }
        mediaRecorder = null
        runCatching { outputDescriptor?.close() }
        outputDescriptor = null
        val uri = outputUri
        if (uri != null) {
            if (keep) {
                runCatching {
                    val resolver = context.contentResolver
                    val values = ContentValues()
                    // Clearing the MediaStore is_pending flag publishes the entry; when the
                    // recording is not kept, the pending entry is deleted instead.
                    values.put("is_pending", 0)
                    resolver.update(uri, values, null, null)
                }
            } else {
                runCatching { context.contentResolver.delete(uri, null, null) }
            }
        }
        outputUri = null
    }

    fun closeCamera() {
        // Bumping the generation before posting gives the close a new value that any task posted
        // earlier by openCamera no longer holds.
        sessionGeneration++
        backgroundHandler.post(CameraTask(4, this))
    }

    fun releaseCamera() {
        // Recording is stopped first, while the session and recorder fields are still set, because
        // stopRecording restarts the repeating request on the current session.
        if (mediaRecorder != null) {
            stopRecording()
        }
        // Failing the pending capture's result ends any wait on it in runCaptureFlow, which then
        // counts the capture as failed. Its publish no longer finds the request, so the busy flag
        // is cleared here.
        captureRequest?.result?.completeExceptionally(IllegalStateException("closed"))
        captureRequest = null
        captureBusy = false
        focusRequest = null
        focusDistance = -1f
        afModeTracked = -1
        aeLockState = false
        afState = 0
        cameraId = null
        val processor = frameProcessor
        if (processor != null) {
            // The processor is shut down by a task submitted to its own queue, so work already
            // queued ahead of it runs first.
            processor.submit(ProcessorTask(1, processor))
        }
        frameProcessor = null
        // Session first, then device, then readers, so no output surface is closed while the
        // session may still target it.
        runCatching { captureSession?.close() }
        captureSession = null
        runCatching { cameraDevice?.close() }
        cameraDevice = null
        runCatching { jpegReader?.close() }
        jpegReader = null
        runCatching { extraReader?.close() }
        extraReader = null
        runCatching { frameReader?.close() }
        frameReader = null
        val reader = previewReader
        // A preview reader owns its surface and closing it is enough; otherwise the separately
        // created preview surface is released directly.
        if (reader != null) {
            runCatching { reader.close() }
            previewReader = null
        } else {
            runCatching { previewSurface?.release() }
        }
        previewSurface = null
        meteringRegions = null
        frameTimestamp = 0L
        frameCount = 0
        _uiState.update { it.copy(cameraReady = false, capturing = false, recording = false, sessionInfo = null) }
        sessionReady = false
    }

    fun drainImages() {
        val reader = frameReader ?: return
        while (true) {
            // The loop ends when the reader has no more images or acquiring one throws; every
            // image acquired is either handed off or closed, so the reader's few buffers never run
            // out.
            val image = runCatching { reader.acquireNextImage() }.getOrNull() ?: return
            val processor = frameProcessor
            if (processor != null) {
                if (processor.closed) {
                    image.close()
                    // Each image closed instead of handed off releases one permit on the
                    // processor's gate.
                    processor.gate.release()
                    continue
                }
                // If submission is refused, the image is closed here and the gate is released,
                // just as for a closed processor.
                if (!processor.submit(FrameTask(2, processor, image))) {
                    image.close()
                    processor.gate.release()
                }
                continue
            }
            // With no processor attached, frames are discarded at once.
            image.close()
        }
    }

    fun useVideoStabilization(config: CaptureConfig): Boolean {
        val size = config.videoSize
        // 3840×2160 and above
        val uhd = (if (size != null) size.width.toLong() * size.height else 0L) >= 8_294_400L
        // Electronic stabilization is refused only for 10-bit video at UHD; 10-bit at 1080p or
        // 8-bit at 4K can still use it.
        return config.stabilization && config.camera.videoStabilizationModes.contains(1) && (!tenBitVideo || !uhd)
    }

    fun completeFocus(request: FocusRequest) {
        // The identity and finished checks make the callback fire at most once, and only for the
        // request that is still current.
        if (!request.finished && focusRequest == request) {
            request.finished = true
            focusRequest = null
            request.callback.onFinished()
        }
    }

    fun selectAeMode(config: CaptureConfig, settings: CaptureSettings): Int? {
        // A flash mode is chosen only for PHOTO with auto exposure, torch off, a flash-capable
        // camera and no capture in progress.
        if (config.mode == ScanMode.PHOTO && !settings.torch && settings.autoExposure && config.camera.canFlash() && !captureBusy) {
            when (flashMode.ordinal) {
                0 -> {}
                // CONTROL_AE_MODE_ON_AUTO_FLASH when supported
                1 -> if (config.camera.aeModes.contains(2)) return 2
                // CONTROL_AE_MODE_ON_ALWAYS_FLASH
                2 -> return 3
                else -> throw NoWhenBranchMatchedException()
            }
        }
        return null
    }

    fun captureOrientation(camera: CameraInfo): Int {
        val rotation = deviceRotation
        // Front lenses (LENS_FACING 0) subtract the device rotation; for example, sensor 270 with
        // rotation 90 gives (270 - 90 + 360) % 360 = 180, and a back sensor at 90 with rotation 90
        // also gives 180.
        val signed = if (camera.lensFacing == 0) -rotation else rotation
        return (camera.sensorOrientation + signed + 360) % 360
    }

    fun createMediaRecorder(
        size: Size,
        hevc: Boolean,
        descriptor: FileDescriptor?,
        file: File?,
        orientation: Int,
        withAudio: Boolean,
        fps: Int,
        tenBit: Boolean
    ): MediaRecorder {
        val recorder = MediaRecorder(context)
        if (withAudio) {
            // Audio source 5 is the camcorder microphone; it is set only when audio is requested,
            // such as never for the throwaway prepare in configureOutputs.
            recorder.setAudioSource(5)
        }
        // Video comes from a surface (source 2) into an MPEG-4 container (format 2).
        recorder.setVideoSource(2)
        recorder.setOutputFormat(2)
        // A descriptor takes precedence over the file when both are given.
        if (descriptor != null) {
            recorder.setOutputFile(descriptor)
        } else {
            recorder.setOutputFile(file)
        }
        // UHD gets 48 Mbit/s and smaller sizes get 18 Mbit/s, both scaled by fps over 30; for
        // example, 4K at 60 fps gives 96,000,000, and the Long math avoids overflow before the cap
        // at Int.MAX_VALUE.
        val bitRate = (if (size.width.toLong() * size.height >= 8_294_400L) 48_000_000L else 18_000_000L) * fps / 30L
        recorder.setVideoEncodingBitRate(if (bitRate > Int.MAX_VALUE) Int.MAX_VALUE else bitRate.toInt())
        recorder.setVideoFrameRate(fps)
        recorder.setVideoSize(size.width, size.height)
        // Encoder 5 is HEVC and 2 is H.264.
        recorder.setVideoEncoder(if (hevc) 5 else 2)
        if (tenBit && hevc) {
            // HEVC Main10
            recorder.setVideoEncodingProfileLevel(2, 65536)
        }
        if (withAudio) {
            // AAC (3) in 48 kHz stereo at 256 kbit/s.
            recorder.setAudioEncoder(3)
            recorder.setAudioSamplingRate(48000)
            recorder.setAudioEncodingBitRate(256000)
            recorder.setAudioChannels(2)
        }
        recorder.setOrientationHint(orientation)
        val surface = recorderInputSurface
        if (surface != null) {
            // Recording through the persistent surface lets the encoder receive frames from the
            // surface already configured into the session.
            recorder.setInputSurface(surface)
        }
        return recorder
    }

    fun openCamera(config: CaptureConfig, texture: SurfaceTexture) {
        // The pre-incremented value is captured in the posted task, so the task carries the
        // generation that this open created.
        val generation = ++sessionGeneration
        backgroundHandler.post(OpenCameraTask(generation, this, config, texture))
    }

    fun createImageReader(size: Size, format: Int, extra: Boolean): ImageReader {
        // Two buffers per reader; the listener runs on the background thread and is told whether
        // this is the extra output or the JPEG output.
        val reader = ImageReader.newInstance(size.width, size.height, format, 2)
        reader.setOnImageAvailableListener(ImageListener(this, extra), backgroundHandler)
        return reader
    }

    suspend fun runCaptureFlow(request: PendingCapture, config: CaptureConfig, orientation: Int) {
        var savedUri: Uri? = null
        var failed = false
        var extraConsumed = false
        var jpegConsumed = false
        var bytes: ByteArray? = null
        try {
            // The capture result must arrive first, since saving the extra image needs it as
            // metadata.
            val result = withTimeout(30_000L) { request.result.await() }
            val name = request.fileName ?: newFileName()
            if (request.captureExtra) {
                val image = withTimeout(30_000L) { request.extraImage.await() }
                extraConsumed = true
                image.use {
                    // use closes the image even if saving throws.
                    savedUri = MediaSaver.saveImage(context, it, config.camera, result, orientation, name)
                }
                if (savedUri == null) {
                    failed = true
                }
            }
            if (request.captureJpeg) {
                val image = withTimeout(30_000L) { request.jpegImage.await() }
                jpegConsumed = true
                val data = image.use {
                    // A JPEG image has one plane holding the compressed bytes, copied out before
                    // the image is closed.
                    val buffer = it.planes[0].buffer
                    val array = ByteArray(buffer.remaining())
                    buffer.get(array)
                    array
                }
                bytes = data
                if (request.saveJpeg) {
                    val uri = MediaSaver.saveJpeg(context, data, name)
                    if (uri != null) {
                        // When both outputs are saved, the JPEG's URI replaces the extra image's
                        // URI as the reported one.
                        savedUri = uri
                    } else {
                        failed = true
                    }
                }
            }
        } catch (e: Exception) {
            // A timeout or any other exception counts as failure, and the finally block still
            // cleans up.
            failed = true
        } finally {
            // Images that were never consumed are failed, or closed if they already arrived.
            if (!extraConsumed && !request.extraImage.completeExceptionally(IllegalStateException())) {
                runCatching { request.extraImage.await().close() }
            }
            if (!jpegConsumed && !request.jpegImage.completeExceptionally(IllegalStateException())) {
                runCatching { request.jpegImage.await().close() }
            }
            backgroundHandler.post(PublishTask(4, this, request))
            _uiState.update { state ->
                val uri = savedUri
                state.copy(
                    capturing = captureBusy,
                    errorRes = if (failed && request.onDone == null) R.string.err_capture else state.errorRes,
                    lastUri = uri ?: state.lastUri,
                    lastIsVideo = if (uri != null) false else state.lastIsVideo
                )
            }
            val onResult = request.onResult
            if (onResult != null) {
                val data = bytes
                // Bytes exist only when a JPEG was captured, so an extra-only capture delivers
                // null even when it succeeded.
                onResult.deliver(if (!failed && data != null) CaptureResult(savedUri, data) else null)
            }
            request.onDone?.deliver(!failed)
        }
    }

    fun startRepeatingRequest() {
        // Any missing session, device, config or preview surface makes this a silent no-op.
        val session = captureSession ?: return
        val device = cameraDevice ?: return
        val config = currentConfig ?: return
        val mode = config.mode
        val surface = previewSurface ?: return
        // runCatching swallows errors such as a session that was already closed.
        runCatching {
            val recording = mediaRecorder != null
            // TEMPLATE_RECORD while recording, TEMPLATE_PREVIEW otherwise
            val builder = device.createCaptureRequest(if (recording) 3 else 1)
            builder.addTarget(surface)
            if (recording) {
                recorderInputSurface?.let { builder.addTarget(it) }
            }
            if (mode == ScanMode.SCAN) {
                // Only SCAN mode streams the frame reader continuously; still outputs are never
                // repeating targets.
                frameReader?.let { builder.addTarget(it.surface) }
            }
            applyCaptureSettings(builder, config)
            if (mode == ScanMode.VIDEO) {
                applyVideoSettings(builder, config)
            }
            session.setRepeatingRequest(builder.build(), captureCallback, backgroundHandler)
        }
    }

    fun stopRecording() {
        val recorder = mediaRecorder ?: return
        // stop() throws when no usable data was recorded; the recording is then discarded rather
        // than published.
        val stopped = runCatching { recorder.stop() }.isSuccess
        if (soundEnabled) {
            shutterSound.play(MediaActionSound.STOP_VIDEO_RECORDING)
        }
        val uri = outputUri
        // The recorder must be released before startRepeatingRequest, which checks mediaRecorder
        // to drop the record template and the encoder target.
        releaseRecorder(stopped)
        startRepeatingRequest()
        _uiState.update { state ->
            state.copy(
                recording = false,
                lastUri = if (stopped) uri else state.lastUri,
                lastIsVideo = stopped || state.lastIsVideo
            )
        }
    }

    /** The app settings the next connect opens the camera with; null until openCamera(settings). */
    @Volatile var requestedSettings: CameraSettings? = null

    /** Takes the app settings for the next connect: their flash mode and session values. */
    fun openCamera(settings: CameraSettings) {
        requestedSettings = settings
        flashMode = settings.flash
    }

    /**
     * Opens device in INTERVAL mode with the settings given to openCamera, previewing on texture,
     * or on a hidden reader when texture is null. Posted after any earlier openCamera(settings).
     */
    fun connect(device: CameraInfo, texture: SurfaceTexture?) {
        val generation = ++sessionGeneration
        backgroundHandler.post {
            val config = CaptureConfig.of(ScanMode.INTERVAL, device, requestedSettings ?: CameraSettings())
            OpenCameraTask(generation, this, config, texture).run()
        }
    }

    /** The first state that is ready or carries an error. */
    suspend fun awaitReady(): CamState = _uiState.first { it.ready || it.error != null }
}
