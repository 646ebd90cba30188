/*
 * Provides shared helpers: a cached vector icon, key and coroutine-scope utilities, Json-only
 * serializer guards, camera capability discovery, packing of layout constraints, node and
 * coordinate lookups, restartable render functions, and arithmetic on packed floats. On the camera
 * side, getCameraInfos builds one CameraInfo for each usable logical camera and for each physical
 * camera not listed on its own, through buildCameraInfo. getLargestOutputSize chooses the biggest
 * stream size for each format. Several helpers store two 32-bit values in one Long, high word
 * first; packFloatWithFlags, packedIntsToFloats, the Long extensions and compareConstraints all
 * depend on that layout. The only mutable top-level state is the icon cache fields.
 */
package unnamed

import android.content.Context
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.params.DynamicRangeProfiles
import android.hardware.camera2.params.StreamConfigurationMap
import android.media.MediaRecorder
import android.util.Size
import android.view.KeyEvent
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.layout.LayoutCoordinates
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.io.File
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

// Cached icon for FlashlightOff
@JvmField
var flashlightOffIcon: VectorIcon? = null

@JvmField
var cachedIcon: VectorIcon? = null

/**
 * Builds the icon once and returns that same instance on later calls. The result is kept in
 * flashlightOffIcon, so setting that field to null forces a rebuild on the next call.
 */
fun createFlashlightOffIcon(): VectorIcon {
    flashlightOffIcon?.let { return it }

    // Every coordinate in the paths below lies between 0 and 24.
    val builder = VectorIconBuilder("Outlined.FlashlightOff", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
    val defaultFillType = VectorDefaults.defaultFillType
    val black = ColorValues.black

    // Path 1: slashed flashlight body
    val firstFill = SolidFill(black)
    // firstPath holds two closed subpaths: the outline starting at (2.81, 2.81) and an inner shape
    // starting at (14, 20). Both go into one addPath call and share one fill.
    val firstPath = PathBuilder(27.toByte())
    firstPath.moveTo(2.81f, 2.81f)
    firstPath.lineTo(1.39f, 4.22f)
    firstPath.lineTo(8.0f, 10.83f)
    firstPath.verticalLineTo(22.0f)
    firstPath.horizontalLineToRelative(8.0f)
    firstPath.verticalLineToRelative(-3.17f)
    firstPath.lineToRelative(3.78f, 3.78f)
    firstPath.lineToRelative(1.41f, -1.41f)
    firstPath.lineTo(2.81f, 2.81f)
    firstPath.close()
    firstPath.moveTo(14.0f, 20.0f)
    firstPath.horizontalLineToRelative(-4.0f)
    firstPath.verticalLineToRelative(-7.17f)
    firstPath.lineToRelative(4.0f, 4.0f)
    firstPath.verticalLineTo(20.0f)
    firstPath.close()
    VectorIconBuilder.addPath(builder, firstPath.nodes, firstFill)

    // Path 2: flashlight head
    val secondFill = SolidFill(black)
    // Every segment after moveTo is relative, so moving the start point (16, 4) shifts the whole
    // shape.
    val secondPath = PathBuilder(27.toByte())
    secondPath.moveTo(16.0f, 4.0f)
    secondPath.lineToRelative(0.0f, 1.0f)
    secondPath.lineToRelative(-8.17f, 0.0f)
    secondPath.lineToRelative(2.0f, 2.0f)
    secondPath.lineToRelative(6.17f, 0.0f)
    secondPath.lineToRelative(0.0f, 0.39f)
    secondPath.lineToRelative(-2.0f, 3.01f)
    secondPath.lineToRelative(0.0f, 0.77f)
    secondPath.lineToRelative(2.0f, 2.0f)
    secondPath.lineToRelative(0.0f, -2.17f)
    secondPath.lineToRelative(2.0f, -3.0f)
    secondPath.lineToRelative(0.0f, -6.0f)
    secondPath.lineToRelative(-12.0f, 0.0f)
    secondPath.lineToRelative(0.0f, 1.17f)
    secondPath.lineToRelative(0.83f, 0.83f)
    secondPath.close()
    VectorIconBuilder.addPath(builder, secondPath.nodes, secondFill)

    // The cache is written only after build returns, so a failed build leaves flashlightOffIcon
    // null and the next call tries again.
    val icon = builder.build()
    flashlightOffIcon = icon
    return icon
}

// Maps a key action to 2 for down, 1 for up and 0 for anything else
fun keyEventType(event: KeyEvent): Int {
    return when (event.action) {
        KeyEvent.ACTION_DOWN -> 2
        KeyEvent.ACTION_UP -> 1
        else -> 0
    }
}

/**
 * Cancels through the job stored in the scope's context. A scope made by newScopeContext always
 * has a job, because that function adds one when it is missing. Without a job,
 * Failures.raiseWithValue is called instead of cancelling.
 */
fun cancelScope(scope: TaskScope, cause: CancellationException?) {
    val job = scope.context()[ContextKeys.job]
    if (job != null) {
        job.cancel(cause)
        return
    }
    Failures.raiseWithValue(scope, "Scope cannot be cancelled because it does not have a job: ")
}

/**
 * Returns true when the context has no job, so a scope without a job always counts as active.
 * Otherwise the result matches the job's isActive.
 */
fun TaskScope.isActiveScope(): Boolean {
    val job = context()[ContextKeys.job]
    return job?.isActive() ?: true
}

// Runs the block in a child scope of the caller
suspend fun coroutineScoped(block: suspend TaskScope.() -> Any?): Any? =
    suspendCoroutineUninterceptedOrReturn { continuation ->
        val coroutine = ScopedCoroutine(continuation, continuation.context)
        // The result of startOrReturn goes straight back to suspendCoroutineUninterceptedOrReturn.
        // The suspension marker suspends the caller, and any other value becomes the immediate
        // result. ScopedCoroutine receives the caller's continuation and context.
        UndispatchedStart.startOrReturn(coroutine, true, coroutine, block)
    }

/**
 * Returns the decoder unchanged when it is a JsonDecoder. Any other decoder is passed to
 * Failures.raiseWithType with its runtime class and the message prefix.
 */
fun asJsonDecoder(decoder: Decoder): JsonDecoder? {
    val jsonDecoder = decoder as? JsonDecoder
    if (jsonDecoder != null) {
        return jsonDecoder
    }
    Failures.raiseWithType(
        decoder::class,
        "This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got "
    )
    return null
}

/**
 * The same guard as asJsonDecoder, for encoding, but it returns nothing. Callers that need the
 * JsonEncoder must cast it themselves.
 */
fun requireJsonEncoder(encoder: Encoder) {
    if (encoder is JsonEncoder) {
        return
    }
    Failures.raiseWithType(
        encoder::class,
        "This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got "
    )
}

/**
 * A missing capabilities array counts as no support, so such a camera fails every capability
 * check.
 */
fun CameraCharacteristics.hasCapability(capability: Int): Boolean {
    val capabilities = get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES)
    return capabilities != null && capabilities.contains(capability)
}

/**
 * Returns an empty list when CameraManager is unavailable or listing the ids throws. Each listed
 * camera gives one entry from its own characteristics. That entry is followed by one entry per
 * physical id that is not itself in the list. A physical entry keeps the logical cameraId, puts
 * the physical id in cameraIdOverride, and uses the logical camera's characteristics and active
 * array size.
 */
fun getCameraInfos(context: Context): List<CameraInfo> {
    val manager = context.getSystemService(CameraManager::class.java) ?: return emptyList()

    val cameraIds = runCatching { manager.cameraIdList.toList() }.getOrDefault(emptyList())

    val cameraInfos = ArrayList<CameraInfo>()
    for (cameraId in cameraIds) {
        // A camera whose characteristics cannot be read is skipped instead of failing the whole
        // scan. The same applies to a camera without the backward-compatible capability.
        val characteristics = runCatching { manager.getCameraCharacteristics(cameraId) }.getOrNull()
        if (characteristics == null ||
            !characteristics.hasCapability(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE)
        ) {
            continue
        }

        // Read only from the logical camera and reused for its physical entries, so all entries of
        // one group share one active array rectangle.
        val activeArraySize = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)
        cameraInfos.add(
            buildCameraInfo(
                cameraId = cameraId,
                cameraIdOverride = null,
                characteristics = characteristics,
                logicalCameraCharacteristics = characteristics,
                sensorRectSize = activeArraySize
            )
        )
        for (physicalCameraId in characteristics.physicalCameraIds) {
            // Skips physical ids that are already in the public list, because the outer loop
            // builds their own entry. Without this check those cameras would appear twice.
            if (physicalCameraId in cameraIds) {
                continue
            }
            val physicalCharacteristics =
                runCatching { manager.getCameraCharacteristics(physicalCameraId) }.getOrNull()
            if (physicalCharacteristics != null) {
                cameraInfos.add(
                    buildCameraInfo(
                        cameraId = cameraId,
                        cameraIdOverride = physicalCameraId,
                        characteristics = physicalCharacteristics,
                        logicalCameraCharacteristics = characteristics,
                        sensorRectSize = activeArraySize
                    )
                )
            }
        }
    }

    return cameraInfos
}

/**
 * Fills a CameraInfo from two characteristics sets. characteristics describes the sensor, lens and
 * streams of this entry. logicalCameraCharacteristics supplies the request keys and control
 * values: AE, AWB, flash, video stabilization and fps ranges. For a logical entry both are the
 * same object. A non-null cameraIdOverride marks a physical entry, which gets an empty physical id
 * list and no zoom ratio range.
 */
fun buildCameraInfo(
    cameraId: String,
    cameraIdOverride: String?,
    characteristics: CameraCharacteristics,
    logicalCameraCharacteristics: CameraCharacteristics,
    sensorRectSize: Rect?
): CameraInfo {
    val streamMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
    val supportsRaw = characteristics.hasCapability(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_RAW)
    // LinkedHashMap keeps the order of OutputFormat.entries. A format with no listed size is left
    // out of the map, not mapped to null.
    val formatSizes = LinkedHashMap<RawFormat, Size>()
    if (streamMap != null) {
        for (format in RawFormat.entries) {
            // RAW16 is kept only when the RAW capability is present, even if the stream map lists
            // it. The maximum-resolution loop below applies no such check.
            if (format == RawFormat.RAW16 && !supportsRaw) {
                continue
            }
            val size = streamMap.getLargestOutputSize(format.imageFormat)
            if (size != null) {
                formatSizes[format] = size
            }
        }
    }

    // The maximum-resolution map is read only for sensors that report the ultra-high-resolution
    // capability. Otherwise maxResolutionFormatSizes stays empty and maxResolutionJpegSize stays
    // null.
    val maxResolutionMap =
        if (characteristics.hasCapability(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_ULTRA_HIGH_RESOLUTION_SENSOR)) {
            characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP_MAXIMUM_RESOLUTION)
        } else {
            null
        }
    val maxResolutionFormatSizes = LinkedHashMap<RawFormat, Size>()
    val maxResolutionJpegSize: Size?
    if (maxResolutionMap != null) {
        for (format in RawFormat.entries) {
            val size = maxResolutionMap.getLargestOutputSize(format.imageFormat)
            if (size != null) {
                maxResolutionFormatSizes[format] = size
            }
        }
        maxResolutionJpegSize = maxResolutionMap.getLargestOutputSize(ImageFormat.JPEG)
    } else {
        maxResolutionJpegSize = null
    }

    // Uses only the first listed focal length. A missing or empty list gives 0.0, which also
    // forces equivalentFocalLength to 0.
    val focalLength = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)?.firstOrNull() ?: 0.0f
    // The equivalent focal length is 43.27 (the diagonal of a 36 by 24 mm frame) times the focal
    // length, divided by the sensor diagonal, then truncated. Example: 4.38 mm on a 6.4 by 4.8 mm
    // sensor has diagonal 8.0, and 43.27 * 4.38 / 8.0 = 23.69, stored as 23. Without a physical
    // size the result is 0.
    val physicalSize = characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)
    // 35 mm-equivalent focal length
    val equivalentFocalLength = if (physicalSize != null && focalLength > 0.0f) {
        (43.27f * focalLength /
            Math.hypot(physicalSize.width.toDouble(), physicalSize.height.toDouble()).toFloat()).toInt()
    } else {
        0
    }

    val supportsTenBit =
        characteristics.hasCapability(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_DYNAMIC_RANGE_TEN_BIT)
    // HLG is checked only on cameras with ten-bit support. Any exception while reading the
    // profiles counts as no HLG.
    val supportsHlg = if (supportsTenBit) {
        runCatching {
            val profiles = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES)
            profiles?.supportedProfiles?.contains(DynamicRangeProfiles.HLG10) == true
        }.getOrDefault(false)
    } else {
        false
    }

    // Video sizes are those offered for MediaRecorder output. minFrameDurations gets a key only
    // for sizes whose lookup succeeds, so a size can be missing from the map. Values are in
    // nanoseconds per frame, as Camera2 reports them.
    val videoSizes = streamMap?.getOutputSizes(MediaRecorder::class.java)?.toList() ?: emptyList()
    val minFrameDurations = HashMap<Size, Long>()
    if (streamMap != null) {
        for (size in videoSizes) {
            val duration = runCatching {
                streamMap.getOutputMinFrameDuration(MediaRecorder::class.java, size)
            }.getOrNull()
            if (duration != null) {
                minFrameDurations[size] = duration
            }
        }
    }

    // Request keys always come from the logical characteristics, so a physical entry reports the
    // same supportsZsl as its logical camera. A failure gives an empty list, which makes
    // supportsZsl false.
    val requestKeys = runCatching { logicalCameraCharacteristics.availableCaptureRequestKeys }.getOrNull()
        ?: emptyList()
    // Only a logical entry lists its physical ids. A physical entry gets an empty list.
    val physicalCameraIds = if (cameraIdOverride == null) {
        characteristics.physicalCameraIds.toList()
    } else {
        emptyList()
    }
    // Defaults when a key is missing: back-facing lens, sensor orientation 90, minimum focus
    // distance 0, and hardware level -1 further down.
    val lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING) ?: CameraCharacteristics.LENS_FACING_BACK
    val pixelArraySize = characteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE)
    val colorFilterArrangement = characteristics.get(CameraCharacteristics.SENSOR_INFO_COLOR_FILTER_ARRANGEMENT)
    val sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 90
    val jpegSize = streamMap?.getLargestOutputSize(ImageFormat.JPEG)
    val previewSizes = streamMap?.getOutputSizes(SurfaceTexture::class.java)?.toList() ?: emptyList()
    val yuvSizes = streamMap?.getOutputSizes(ImageFormat.YUV_420_888)?.toList() ?: emptyList()
    val supportsManualSensor =
        characteristics.hasCapability(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_MANUAL_SENSOR)
    val sensitivityRange = characteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE)
    val exposureTimeRange = characteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE)
    val minFocusDistance = characteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE) ?: 0.0f
    val aeCompensationRange = logicalCameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE)
    val aeCompensationStep = logicalCameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP)
    val awbModes = logicalCameraCharacteristics.get(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES)?.toList()
        ?: emptyList()
    // Null for a physical entry, even when the logical camera reports a range.
    val zoomRatioRange = if (cameraIdOverride == null) {
        logicalCameraCharacteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE)
    } else {
        null
    }
    val hasFlash = logicalCameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
    val aeModes = logicalCameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES)?.toList()
        ?: emptyList()
    val videoStabilizationModes =
        logicalCameraCharacteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES)?.toList()
            ?: emptyList()
    val opticalStabilizationModes =
        characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION)?.toList()
            ?: emptyList()
    val fpsRanges = logicalCameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)
        ?.toList() ?: emptyList()
    // Queried in the same way as JPEG. getLargestOutputSize returns null when JPEG_R is not among
    // the output formats.
    val jpegRSize = streamMap?.getLargestOutputSize(ImageFormat.JPEG_R)
    val supportsZsl = requestKeys.contains(CaptureRequest.CONTROL_ENABLE_ZSL)
    val focusCalibration = characteristics.get(CameraCharacteristics.LENS_INFO_FOCUS_DISTANCE_CALIBRATION)
    // An uncalibrated focus distance counts as no calibration. Only the approximate and calibrated
    // values set the flag.
    val hasFocusCalibration =
        focusCalibration == CameraCharacteristics.LENS_INFO_FOCUS_DISTANCE_CALIBRATION_APPROXIMATE ||
            focusCalibration == CameraCharacteristics.LENS_INFO_FOCUS_DISTANCE_CALIBRATION_CALIBRATED
    val hardwareLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) ?: -1

    // characteristics stores the entry's own set, so later lookups on a physical entry see that
    // physical camera's values.
    val info = CameraInfo()
    info.cameraId = cameraId
    info.physicalId = cameraIdOverride
    info.physicalCameraIds = physicalCameraIds
    info.lensFacing = lensFacing
    info.focalLength = focalLength
    info.equivalentFocalLength = equivalentFocalLength
    info.physicalSize = physicalSize
    info.pixelArraySize = pixelArraySize
    info.colorFilterArrangement = colorFilterArrangement
    info.sensorOrientation = sensorOrientation
    info.extraSizes = formatSizes
    info.maxResolutionExtraSizes = maxResolutionFormatSizes
    info.jpegSize = jpegSize
    info.maxResolutionJpegSize = maxResolutionJpegSize
    info.previewSizes = previewSizes
    info.videoSizes = videoSizes
    info.streamSizes = yuvSizes
    info.supportsTenBit = supportsTenBit
    info.manualSensor = supportsManualSensor
    info.isoRange = sensitivityRange
    info.exposureTimeRange = exposureTimeRange
    info.minFocusDistance = minFocusDistance
    info.aeCompensationRange = aeCompensationRange
    info.aeCompensationStep = aeCompensationStep
    info.awbModes = awbModes
    info.zoomRange = zoomRatioRange
    info.hasFlash = hasFlash
    info.aeModes = aeModes
    info.videoStabilizationModes = videoStabilizationModes
    info.opticalStabilizationModes = opticalStabilizationModes
    info.fpsRanges = fpsRanges
    info.minFrameDurations = minFrameDurations
    info.supportsHlg = supportsHlg
    info.ultraHdrSize = jpegRSize
    info.supportsZsl = supportsZsl
    info.hasFocusCalibration = hasFocusCalibration
    info.hardwareLevel = hardwareLevel
    info.activeArraySize = sensorRectSize
    info.characteristics = characteristics
    // The width of the scene at the closest focus: sensor width times distance over focal length.
    info.focusWidth = if (minFocusDistance > 0.0f && focalLength > 0.0f && physicalSize != null) physicalSize.width * 1000.0f / (minFocusDistance * focalLength) else 0.0f
    return info
}

/**
 * Returns the size with the most pixels. width times height is computed as a Long so large sensors
 * cannot overflow an Int. Only a strictly larger count replaces the current pick, so ties keep the
 * earlier size: for 4000x3000 followed by 3000x4000, the first is returned. An unlisted format, a
 * null or empty array, or any exception all give null.
 */
fun StreamConfigurationMap.getLargestOutputSize(format: Int): Size? {
    val contains = outputFormats.contains(format)
    if (!contains) {
        return null
    }
    return try {
        val sizes = getOutputSizes(format)
        if (sizes != null && sizes.isNotEmpty()) {
            var maxSize = sizes[0]
            var maxPixels = maxSize.width.toLong() * maxSize.height.toLong()

            for (i in 1 until sizes.size) {
                val size = sizes[i]
                val pixels = size.width.toLong() * size.height.toLong()
                if (maxPixels < pixels) {
                    maxSize = size
                    maxPixels = pixels
                }
            }
            maxSize
        } else {
            null
        }
    } catch (e: Throwable) {
        null
    }
}

/**
 * Int.MAX_VALUE as the maximum marks an unbounded dimension. Vertical orientation checks only the
 * maximum height, and any other orientation checks only the maximum width. Bounded constraints
 * return without any call.
 */
fun checkInfiniteConstraints(constraints: Long, orientation: Orientation) {
    if (orientation == Orientation.Vertical) {
        if (ConstraintValues.maxHeight(constraints) == Int.MAX_VALUE) {
            ArgumentChecks.fail(
                "Vertically scrollable component was measured with an infinity maximum height " + "constraints, which is disallowed. One of the common reasons is " + "nesting layouts like LazyColumn and Column(Modifier.verticalScroll()). " + "If you want to add a header before the list of items please add a header as a " + "separate item() before the main items() inside the LazyColumn scope. " + "There could be other reasons for this to happen: your ComposeView was " + "added into a LinearLayout with some weight, you applied " + "Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. " + "Please try to remove the source of infinite constraints in the hierarchy above the " + "scrolling container."
            )
        }
    } else if (ConstraintValues.maxWidth(constraints) == Int.MAX_VALUE) {
        ArgumentChecks.fail(
            "Horizontally scrollable component was measured with an infinity maximum width " + "constraints, which is disallowed. One of the common reasons is " + "nesting layouts like LazyRow and Row(Modifier.horizontalScroll()). " + "If you want to add a header before the list of items please add a header as a " + "separate item() before the main items() inside the LazyRow scope. " + "There could be other reasons for this to happen: your ComposeView was " + "added into a LinearLayout with some weight, you applied " + "Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. " + "Please try to remove the source of infinite constraints in the hierarchy above the " + "scrolling container."
        )
    }
}

/**
 * The initializer is only stored in a LazyValue; it is not called here.
 */
fun newStateHolder(initializer: () -> Any?): LazyHolder {
    val holder = LazyHolder()
    holder.lazyValue = LazyValue(initializer)
    return holder
}

// Attaches the produced diagnostics to the error unless they were attached before
fun attachDiagnostics(error: Throwable, producer: () -> Any?): Boolean {
    // If a DiagnosticException is already among the suppressed exceptions, the error is left
    // untouched and false is returned. Repeated calls therefore attach at most one.
    for (suppressed in error.suppressedExceptions) {
        if (suppressed is DiagnosticException) {
            return false
        }
    }

    // attach becomes true only for a report that is not handled and has at least one entry. A
    // null, handled or empty report attaches nothing. An exception from the producer or a cast is
    // added as suppressed in place of a DiagnosticException. The return value then shows whether
    // attach had already been set.
    var failure: Throwable? = null
    var attach = false
    try {
        val report = producer() as DiagnosticReport?
        if (report != null) {
            val entries = report.entries
            if (report.handled) {
                // Entries are only type-checked here
                for (index in 0 until entries.size) {
                    entries[index] as DiagnosticEntry
                }
            } else if (entries.isNotEmpty()) {
                attach = true
            }
        }
        if (attach) {
            failure = DiagnosticException(report!!)
        }
    } catch (t: Throwable) {
        failure = t
    }

    if (failure != null) {
        error.addSuppressed(failure)
    }
    return attach
}

/**
 * Adds a new TaskJobImpl only when the context has no job, so cancelScope always finds one. An
 * existing job is kept as it is.
 */
fun newScopeContext(context: CoroutineContext): ContextTaskScope {
    return ContextTaskScope(if (context[ContextKeys.job] == null) context + TaskJobImpl(null) else context)
}

/**
 * Fails only for negative indices. There is no upper bound, so 0 and every positive value pass.
 */
fun requireValidIndex(name: String?, index: Int) {
    if (index < 0) {
        throw IndexOutOfBoundsException("Illegal index $index, $name expects only non-negative indices")
    }
}

/**
 * Reads three remembered values in a fixed order: the RangeState, the sync effect and the listener
 * effect. Each read is paired with its own updateRememberedValue. The RangeState is built once
 * from the first call's initialValue and targetValue. Later values reach it only through the sync
 * effect.
 */
fun rememberRangeState(
    listener: AnimationListener,
    initialValue: Float,
    targetValue: Float,
    spec: Transform,
    composer: UiComposer
): RangeState {
    val converter = Converters.floatConverter
    var remembered = composer.rememberedValue()
    val empty = Composers.empty
    // Composers.empty marks a slot that was never written. Only then are the state, its value
    // state and its TargetAnimation built.
    if (remembered === empty) {
        val created = RangeState()
        created.listener = listener
        created.initialValue = initialValue
        created.targetValue = targetValue
        created.converter = converter
        created.valueState = States.create(initialValue)
        created.animation = TargetAnimation(spec, converter, created.initialValue, created.targetValue, null)
        composer.updateRememberedValue(created)
        remembered = created
    }
    val rangeState = remembered as RangeState

    val specChanged = composer.changed(initialValue) or composer.changed(targetValue) or composer.changedInstance(spec)
    var syncEffect = composer.rememberedValue()
    // The sync effect is rebuilt on first use or when the initial value, the target value or the
    // spec instance changes, and it carries the current initial and target values.
    // Effects.sideEffect receives the stored effect on every call.
    if (specChanged || syncEffect === empty) {
        val effect = SyncRangeEffect(1.toByte())
        effect.initialValue = initialValue
        effect.state = rangeState
        effect.targetValue = targetValue
        effect.spec = spec
        syncEffect = effect
        composer.updateRememberedValue(syncEffect)
    }
    Effects.sideEffect(syncEffect as Function0<*>, composer)

    val listenerChanged = composer.changedInstance(listener)
    var listenerEffect = composer.rememberedValue()
    // The listener effect is rebuilt only on first use or when the listener instance changes.
    // disposableEffect is keyed on rangeState, whose identity stays fixed once remembered.
    if (listenerChanged || listenerEffect === empty) {
        val effect = ListenerEffect(16.toByte())
        effect.listener = listener
        effect.state = rangeState
        listenerEffect = effect
        composer.updateRememberedValue(listenerEffect)
    }
    Effects.disposableEffect(rangeState, listenerEffect as Function1<*, *>, composer)

    return rangeState
}

fun renderContentRestartable(state: SessionState, modifier: UiModifier, composer: UiComposer, changed: Int) {
    composer.startRestartGroup(-954926513)
    // state adds 2 when unchanged or 4 when changed. (dirty and 0x13) == 18 needs state unchanged,
    // bit 16 supplied by changed, and bit 0 clear. Example: changed = 16 with state unchanged
    // gives dirty = 18, so the second argument to shouldExecute is false. A changed state or a set
    // bit 0 makes it true.
    val dirty = changed or (if (composer.changedInstance(state)) 4 else 2)
    if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
        renderContent(state, modifier, composer, dirty and 0x7e)
    } else {
        composer.skipToGroupEnd()
    }
    // A non-null scope gets a ContentRestart holding the same state and modifier, stored as its
    // block.
    val scope = composer.endRestartGroup()
    if (scope != null) {
        val restart = ContentRestart(1.toByte())
        restart.state = state
        restart.modifier = modifier
        scope.block = restart
    }
}

fun renderContent(state: SessionState, modifier: UiModifier, composer: UiComposer, changed: Int) {
    composer.startRestartGroup(-614342087)
    val dirty = changed or (if (composer.changedInstance(state)) 4 else 2)
    if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
        composer.startReplaceGroup(-1009319487)
        // The session flow built from state, and state.updates, are combined by StreamOps.merge
        // with the collect block and the transform. The merged flow is passed to renderFlow along
        // with modifier.
        val sessionFlow = FlowFactory.fromBlock(SessionFlowBlock(state, null))
        val updates = state.updates
        val collectBlock = SessionCollectBlock(state, null, 1.toByte())
        val transform = SessionTransform(1.toByte())
        transform.state = state
        SharedFunctions.renderFlow(
            StreamOps.merge(sessionFlow, updates, collectBlock, transform),
            modifier,
            composer,
            48
        )
        composer.endGroup(false)
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        val restart = ContentRestart(0.toByte())
        restart.state = state
        restart.modifier = modifier
        scope.block = restart
    }
}

fun renderToggled(enabled: Boolean, block: (Any?, Any?) -> Any?, composer: UiComposer, changed: Int) {
    composer.startRestartGroup(1818896922)
    val dirty = changed or (if (composer.changedBoolean(enabled)) 4 else 2) or
        (if (composer.changedInstance(block)) 32 else 16)
    // enabled adds 2 or 4, and block adds 16 or 32. The mask test passes only when both are
    // unchanged and bit 0 is clear. Example: changed = 0 with nothing changed gives 2 or 16 = 18.
    // Only then, and only if the composer is skipping, is the body skipped.
    if ((dirty and 0x13) == 18 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        ToggleContent.render(enabled, block, composer, dirty and 0x7e)
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        val restart = ToggleRestart(1.toByte())
        restart.enabled = enabled
        restart.block = block
        scope.block = restart
    }
}

fun renderSavedItem(provider: ItemProvider, holder: Any?, index: Int, key: Any?, composer: UiComposer, changed: Int) {
    composer.startRestartGroup(1439843069)
    val dirty = changed or (if (composer.changed(provider)) 4 else 2) or
        (if (composer.changed(holder)) 32 else 16) or
        (if (composer.changedInt(index)) 256 else 128) or
        (if (composer.changed(key)) 2048 else 1024)
    // The four parameters add bit pairs 2/4, 16/32, 128/256 and 1024/2048. 0x493 selects the
    // unchanged bits plus bit 0, and 1170 = 2 + 16 + 128 + 1024 means every parameter is unchanged
    // with bit 0 clear.
    if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
        // holder must be a StateProvider, or the cast throws. The content is provided under key,
        // with provider, index and key stored in ItemContent.
        val stateProvider = holder as StateProvider
        val content = ItemContent(0.toByte())
        content.provider = provider
        content.index = index
        content.key = key
        stateProvider.provide(key, SharedHelpers.composableLambda(980966366, content, composer), composer, 48)
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        val restart = ItemRestart(6.toByte())
        restart.provider = provider
        restart.holder = holder
        restart.index = index
        restart.key = key
        scope.block = restart
    }
}

/**
 * Maps by ordinal, so StyleToken must be declared in the order extraSmall through full, 0 to 5.
 * Reordering that enum would change which style each token returns.
 */
@OptIn(InternalComposeApi::class)
fun styleFor(token: StyleToken, composer: UiComposer): Style {
    val styles = composer.consume(Locals.styles) as StyleSet
    return when (token.ordinal) {
        0 -> styles.extraSmall
        1 -> styles.small
        2 -> styles.medium
        3 -> styles.large
        4 -> styles.extraLarge
        5 -> styles.full
        else -> throw NoWhenBranchMatchedException()
    }
}

/**
 * Every record starts with an empty item list, whatever value and kind are.
 */
fun createRecord(value: Int, kind: RecordKind): Record {
    val noItems = emptyArray<RecordItem>()
    val items = RecordItems()
    items.items = noItems.toList()
    val record = Record()
    record.value = value
    record.kind = kind
    record.entries = items
    return record
}

fun wrapEnumEntries(values: Array<Enum<*>>): EnumEntriesList {
    val entries = EnumEntriesList()
    entries.values = values
    return entries
}

/**
 * Removing '?' lets both 'kotlin.Int' and 'kotlin.Int?' reach the same branch, with nullability
 * taken from isNullable instead. The kind is tested before any name, so an enum is never
 * classified by its name.
 */
fun getArgumentType(descriptor: SerialDescriptor): ArgumentType {
    val name = descriptor.serialName.replace("?", "")
    if (descriptor.kind == SerialKind.ENUM) {
        return if (descriptor.isNullable) ArgumentType.ENUM_NULLABLE else ArgumentType.ENUM
    }
    return when {
        name == "kotlin.Int" -> if (descriptor.isNullable) ArgumentType.INT_NULLABLE else ArgumentType.INT
        name == "kotlin.Boolean" -> if (descriptor.isNullable) ArgumentType.BOOL_NULLABLE else ArgumentType.BOOL
        name == "kotlin.Double" -> if (descriptor.isNullable) ArgumentType.DOUBLE_NULLABLE else ArgumentType.DOUBLE
        name == "kotlin.Float" -> if (descriptor.isNullable) ArgumentType.FLOAT_NULLABLE else ArgumentType.FLOAT
        name == "kotlin.Long" -> if (descriptor.isNullable) ArgumentType.LONG_NULLABLE else ArgumentType.LONG
        name == "kotlin.String" -> if (descriptor.isNullable) ArgumentType.STRING_NULLABLE else ArgumentType.STRING
        // Primitive arrays and Array each map to one type, with no nullable variant.
        name == "kotlin.IntArray" -> ArgumentType.INT_ARRAY
        name == "kotlin.DoubleArray" -> ArgumentType.DOUBLE_ARRAY
        name == "kotlin.BooleanArray" -> ArgumentType.BOOL_ARRAY
        name == "kotlin.FloatArray" -> ArgumentType.FLOAT_ARRAY
        name == "kotlin.LongArray" -> ArgumentType.LONG_ARRAY
        name == "kotlin.Array" -> ArgumentType.ARRAY
        // A prefix match, so any serial name that starts with kotlin.collections.ArrayList maps to
        // LIST. A name that matches nothing gives UNKNOWN.
        name.startsWith("kotlin.collections.ArrayList") -> ArgumentType.LIST
        else -> ArgumentType.UNKNOWN
    }
}

/**
 * Returns the node itself if it is a DelegatableNode. Otherwise it walks the delegate chain: a
 * nested DelegatingNode with the same bit is entered through its delegate, and any other node
 * moves on to its child. The first DelegatableNode found is returned. The result is null when none
 * is found or the bit is absent.
 */
fun findDelegatedNode(node: Node): DelegatableNode? {
    // Only nodes whose kind set includes the layout bit are searched
    if ((node.kindSet and 2) != 0) {
        if (node is DelegatableNode) {
            return node
        }

        if (node is DelegatingNode) {
            var current = node.delegate
            while (current != null) {
                if (current is DelegatableNode) {
                    return current
                }
                // Descend into a nested delegating node of the same kind
                if (current is DelegatingNode && (current.kindSet and 2) != 0) {
                    current = current.delegate
                    continue
                }
                current = current.child
            }
        }
    }

    return null
}

// Removes and returns the last node of the vector
fun getParentNode(vector: NodeVector?): Node? {
    // Returns null for a null or empty vector. visitChildNodes pushes children last to first, so
    // removing from the end yields them first to last.
    if (vector != null) {
        val size = vector.size
        if (size != 0) {
            return vector.removeAt(size - 1) as Node?
        }
    }
    return null
}

/**
 * Checks that the node is attached before looking up its coordinator with kind 2, then checks that
 * the coordinator's tail is attached.
 */
fun getLayoutCoordinates(node: NodeHandle): NodeCoordinator {
    if (!(node as Node).node.isAttached) {
        StateChecks.fail("Cannot get LayoutCoordinates, Modifier.Node is not attached.")
    }
    val coordinator = getCoordinatorFor(node, 2)
    if (!coordinator.tail().isAttached) {
        StateChecks.fail("LayoutCoordinates is not attached.")
    }
    return coordinator
}

/**
 * Throws through ExceptionFactory when the node has no coordinator. getOwner and visitChildNodes
 * get their detached-node failure from here.
 */
fun getNodeCoordinator(node: NodeHandle): LayoutInfo {
    val coordinator = (node as Node).node.coordinator
        ?: throw ExceptionFactory.create("Cannot obtain node coordinator. Is the Modifier.Node attached?")
    return coordinator.layoutNode
}

/**
 * Uses the node's coordinator, except when that coordinator's tail is this same node and the kind
 * traverses itself; then the wrapped coordinator is used. Both !! assertions throw a
 * NullPointerException for a detached node or a missing wrapped coordinator.
 */
fun getCoordinatorFor(node: NodeHandle, kind: Int): NodeCoordinator {
    val coordinator = (node as Node).node.coordinator!!
    return if (coordinator.tail() !== node || !NodeKinds.traversesSelf(kind)) coordinator else coordinator.wrapped!!
}

/**
 * Two failure paths: getNodeCoordinator throws for a detached node, and a coordinator with no
 * owner throws here.
 */
fun getOwner(node: NodeHandle): Owner {
    return getNodeCoordinator(node).owner ?: throw ExceptionFactory.create("This node does not have an owner.")
}

/**
 * Rounds to one decimal place with halves going up. Example: 2.46 becomes 24.6, which truncates to
 * 24; the fraction 0.6 is at least 0.5, so the result is 25, printed as "2.5" (and -2.46 gives
 * -2.5, as its fraction -0.6 is below -0.5). NaN and the infinities are handled first because
 * toInt cannot represent them.
 */
fun formatFloat(value: Float): String {
    return when {
        value.isNaN() -> "NaN"
        value.isInfinite() -> if (value < 0.0f) "-Infinity" else "Infinity"
        else -> {
            val scaled = value * 10.0f
            val tenTimes = scaled.toInt()
            val rounded = if (scaled - tenTimes >= 0.5f) tenTimes + 1 else if (scaled - tenTimes < -0.5f) tenTimes - 1 else tenTimes
            (rounded / 10.0f).toString()
        }
    }
}

/**
 * Without a parent, the node's own size is placed at the origin: the high 32 bits of size() give
 * the right edge and the low 32 bits give the bottom edge.
 */
fun getBoundingRect(region: LayoutCoordinates): BoundsRect {
    val parent = region.parentLayout()
    return if (parent != null) {
        parent.boundsOf(region, true)
    } else {
        BoundsRect(
            0.0f,
            0.0f,
            (region.size() shr 32).toInt().toFloat(),
            (region.size() and 0xffffffffL).toInt().toFloat()
        )
    }
}

/**
 * Measures the node in root space and, when clipBounds is set, clamps each edge to the root size.
 * It then maps all four corners to window space and returns the box that spans them. Taking the
 * min and max over every corner gives the enclosing box whatever mapping toWindowOffset applies. A
 * box with zero width or height after clamping returns BoundsRect.zero.
 */
fun getWindowBounds(coordinates: LayoutCoordinates, clipBounds: Boolean): BoundsRect {
    val root = findRootCoordinates(coordinates)
    val rootWidth = (root.size() shr 32).toInt().toFloat()
    val rootHeight = (root.size() and 0xffffffffL).toInt().toFloat()
    val bounds = root.boundsOf(coordinates, clipBounds)

    var left = bounds.left
    // Example: with a 100 by 50 root, bounds from (-10, 20) to (120, 60) clamp to (0, 20) to (100,
    // 50).
    if (clipBounds) {
        if (left < 0.0f) left = 0.0f
        if (left > rootWidth) left = rootWidth
    }
    var top = bounds.top
    if (clipBounds) {
        if (top < 0.0f) top = 0.0f
        if (top > rootHeight) top = rootHeight
    }
    var right = bounds.right
    if (clipBounds) {
        if (right < 0.0f) right = 0.0f
        if (right > rootWidth) right = rootWidth
    }
    var bottom = bounds.bottom
    if (clipBounds) {
        if (bottom < 0.0f) bottom = 0.0f
        if (bottom > rootHeight) bottom = rootHeight
    }

    if (left != right && top != bottom) {
        // Each corner is packed with x bits in the high 32 and y bits in the low 32 before
        // mapping, and the results are unpacked the same way below.
        val topLeft = root.toWindowOffset(
            (left.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL)
        )
        val topRight = root.toWindowOffset(
            (right.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL)
        )
        val bottomRight = root.toWindowOffset(
            (right.toRawBits().toLong() shl 32) or (bottom.toRawBits().toLong() and 0xffffffffL)
        )
        val bottomLeft = root.toWindowOffset(
            (left.toRawBits().toLong() shl 32) or (bottom.toRawBits().toLong() and 0xffffffffL)
        )
        val topLeftX = Float.fromBits((topLeft shr 32).toInt())
        val topRightX = Float.fromBits((topRight shr 32).toInt())
        val bottomLeftX = Float.fromBits((bottomLeft shr 32).toInt())
        val bottomRightX = Float.fromBits((bottomRight shr 32).toInt())
        val minX = Math.min(topLeftX, Math.min(topRightX, Math.min(bottomLeftX, bottomRightX)))
        val maxX = Math.max(topLeftX, Math.max(topRightX, Math.max(bottomLeftX, bottomRightX)))
        val topLeftY = Float.fromBits((topLeft and 0xffffffffL).toInt())
        val topRightY = Float.fromBits((topRight and 0xffffffffL).toInt())
        val bottomLeftY = Float.fromBits((bottomLeft and 0xffffffffL).toInt())
        val bottomRightY = Float.fromBits((bottomRight and 0xffffffffL).toInt())
        val minY = Math.min(topLeftY, Math.min(topRightY, Math.min(bottomLeftY, bottomRightY)))
        val maxY = Math.max(topLeftY, Math.max(topRightY, Math.max(bottomLeftY, bottomRightY)))
        return BoundsRect(minX, minY, maxX, maxY)
    }
    return BoundsRect.zero
}

// Walks up to the topmost coordinates, then to the outermost wrapping coordinator
fun findRootCoordinates(coordinates: LayoutCoordinates): LayoutCoordinates {
    var current = coordinates
    var parent = current.parentLayout()
    while (parent != null) {
        current = parent
        parent = current.parentLayout()
    }
    // If the topmost layout is not a NodeCoordinator, it is returned as it is. Otherwise wrappedBy
    // is followed until it is null.
    var coordinator = current as? NodeCoordinator ?: return current
    var next = coordinator.wrappedBy
    while (next != null) {
        coordinator = next
        next = coordinator.wrappedBy
    }
    return coordinator
}

/**
 * Puts the float's bits in the high word and the flags in bits 0 and 1 of the low word. Example:
 * 1.5f with only secondFlag gives a high word of 1.5f.toRawBits() and a low word of 2. highFloat,
 * hasFirstFlag and hasSecondFlag read these parts back.
 */
fun packFloatWithFlags(value: Float, firstFlag: Boolean, secondFlag: Boolean): Long {
    val valueBits = value.toRawBits().toLong()
    val flags = ((if (firstFlag) 1 else 0).toLong() or (if (secondFlag) 2 else 0).toLong()) and 4294967295L
    return (valueBits shl 32) or flags
}

// Converts a pair of packed ints into a pair of packed floats
fun packedIntsToFloats(packed: Long): Long {
    // Each half is read as a signed Int, so a low word of all ones becomes -1.0, not 4294967295.0.
    // Example: high 3 and low -1 produce the bits of 3.0f and -1.0f.
    val high = (packed shr 32).toInt().toFloat()
    val low = (packed and 0xffffffffL).toInt().toFloat()
    return (high.toRawBits().toLong() shl 32) or (low.toRawBits().toLong() and 0xffffffffL)
}

fun Long.highFloat(): Float = Float.fromBits((this shr 32).toInt())

fun Long.hasFirstFlag(): Boolean = (this and 1L) != 0L

fun Long.hasSecondFlag(): Boolean = (this and 2L) != 0L

/**
 * Only the sign of value matters; zero counts as positive.
 */
fun infiniteDurationWithSign(value: Long): Duration {
    return if (value < 0L) -Duration.INFINITE else Duration.INFINITE
}

// Difference of two nanosecond values that saturates instead of overflowing
fun saturatingDiff(value: Long, origin: Long): Duration {
    val unit = DurationUnit.NANOSECONDS
    val result = value - origin
    // The subtraction overflowed when the result's sign differs from value and matches origin.
    // That can only happen when value and origin have opposite signs.
    if (((result xor value) and (result xor origin).inv()) < 0L) {
        val millisUnit = DurationUnit.MILLISECONDS
        // Nanoseconds rank below milliseconds, so this split is used. Example: value
        // Long.MAX_VALUE and origin -1 overflow to Long.MIN_VALUE. Here millisDiff = 9223372036854
        // - 0 and restDiff = 775807 - (-1) = 775808, and the two are added as Durations.
        if (unit < millisUnit) {
            val millisDiff = value / 1_000_000L - origin / 1_000_000L
            val restDiff = value % 1_000_000L - origin % 1_000_000L
            return millisDiff.toDuration(millisUnit) + restDiff.toDuration(unit)
        }
        return -infiniteDurationWithSign(result)
    }
    return result.toDuration(unit)
}

/**
 * Only IOException is caught; other exceptions, including cancellation, pass through unchanged. A
 * FileCorruptionException is wrapped again with the file in its message and the original as cause.
 * Any other IOException is converted by SharedHelpers.fileException.
 */
suspend fun <T> runWithFileErrors(file: File, block: suspend () -> T): T {
    try {
        return block()
    } catch (e: IOException) {
        if (e !is FileCorruptionException) {
            // The file's state is queried before the error is wrapped
            if (file.exists()) {
                file.isFile
                file.canRead()
                file.canWrite()
            }
            throw SharedHelpers.fileException(file, e)
        }
        throw FileCorruptionException("Corruption in file $file", e)
    }
}

// Collects the flow and returns an upstream failure, rethrowing downstream and cancellation failures
@OptIn(InternalCoroutinesApi::class)
suspend fun collectCatching(flow: FlowSource, collector: FlowSink): Throwable? {
    // holder receives the failure that the CatchingSink records for the downstream collector. That
    // record is what tells a downstream throw apart from an upstream one.
    val holder = ErrorHolder()
    try {
        val sink = CatchingSink(1.toByte())
        sink.downstream = collector
        sink.errorHolder = holder
        flow.collect(sink)
        return null
    } catch (e: Throwable) {
        val downstreamError = holder.error as Throwable?
        if (downstreamError == null || downstreamError != e) {
            // Reached only when e is not the recorded downstream error. If e is the job's own
            // cancellation exception, it is rethrown as it is.
            val job = coroutineContext[ContextKeys.job]
            val cancellation = if (job != null && job.isCancelled()) job.getCancellationException() else null
            if (cancellation == null || cancellation != e) {
                // With no downstream failure, e came from upstream and is returned. With both
                // present, a cancellation is added to the downstream error as suppressed and the
                // downstream error is thrown. Otherwise the downstream error is added to e as
                // suppressed and e is thrown.
                if (downstreamError == null) {
                    return e
                }
                if (e is CancellationException) {
                    downstreamError.addSuppressed(e)
                    throw downstreamError
                }
                e.addSuppressed(downstreamError)
                throw e
            }
        }
        throw e
    }
}

/**
 * Caps heights at 262142 and keeps Int.MAX_VALUE as unbounded. The width limit depends on the
 * height in use: the maximum height when bounded, otherwise the minimum height. Example: minHeight
 * 0 and maxHeight 10000 give height 10000, in the 8191 to 32766 band, so the limit is 65534 and a
 * maxWidth of 100000 becomes 65534. An unbounded maxWidth stays Int.MAX_VALUE. minWidth is always
 * capped by the limit.
 */
fun packConstraints(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long {
    val constrainedHeight = minOf(minHeight, 262142)
    val heightWithMax = if (maxHeight == Int.MAX_VALUE) Int.MAX_VALUE else minOf(maxHeight, 262142)
    val height = if (heightWithMax == Int.MAX_VALUE) constrainedHeight else heightWithMax

    // The larger the height, the less room is left for the width
    val widthLimit = when {
        height < 8191 -> 262142
        height < 32767 -> 65534
        height < 65535 -> 32766
        height < 262143 -> 8190
        else -> ConstraintsSupport.invalidSize(height)
    }

    val width = if (maxWidth != Int.MAX_VALUE) minOf(widthLimit, maxWidth) else Int.MAX_VALUE

    return ConstraintsSupport.create(minOf(widthLimit, minWidth), width, constrainedHeight, heightWithMax)
}

/**
 * The mirror of packConstraints, with width setting the height limit. Example: minWidth 10 with an
 * unbounded maxWidth uses width 10, below 8191, so heights may reach 262142. A bounded maxWidth of
 * 70000 falls in the 65535 to 262142 band and caps heights at 8190.
 */
fun packConstraintsSwapped(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long {
    val constrainedWidth = minOf(minWidth, 262142)
    val widthWithMax = if (maxWidth == Int.MAX_VALUE) Int.MAX_VALUE else minOf(maxWidth, 262142)
    val width = if (widthWithMax == Int.MAX_VALUE) constrainedWidth else widthWithMax

    // The larger the width, the less room is left for the height
    val widthInPixels = when {
        width >= 8191 -> {
            if (width < 32767) 65534
            else if (width < 65535) 32766
            else if (width < 262143) 8190
            else ConstraintsSupport.invalidSize(width)
        }
        else -> 262142
    }

    val height = if (maxHeight != Int.MAX_VALUE) minOf(widthInPixels, maxHeight) else Int.MAX_VALUE

    return ConstraintsSupport.create(constrainedWidth, widthWithMax, minOf(widthInPixels, minHeight), height)
}

/**
 * Pushes each child's nodes.head onto vector in reverse order, last child first, so getParentNode
 * yields them first to last. The loop runs only when size - 1 is within the content array.
 */
fun visitChildNodes(vector: NodeVector, node: Node) {
    val children = getNodeCoordinator(node).childrenVector()
    var level = children.size - 1
    val content = children.content

    if (level < content.size) {
        while (level >= 0) {
            vector.add((content[level] as LayoutInfo).nodes.head)
            level--
        }
    }
}

/**
 * Orders values packed by packFloatWithFlags. Values with the first flag sort before those
 * without, then values are ordered by their float. The second flag decides only when both floats
 * are non-negative. Example: equal floats 2.0 where only the left has secondFlag give -1. Floats
 * -1.0 and 2.0 are decided by the float alone and give -1.
 */
fun compareConstraints(constraints: Long, other: Long): Int {
    val firstFlag = constraints.hasFirstFlag()
    val firstFlagOther = other.hasFirstFlag()

    if (firstFlag != firstFlagOther) {
        return if (firstFlag) -1 else 1
    }

    val difference = Math.signum(constraints.highFloat() - other.highFloat()).toInt()

    // A negative float on either side skips the second-flag check, so the plain sign of the
    // difference is returned, which is 0 for equal floats.
    if (Math.min(constraints.highFloat(), other.highFloat()) < 0.0f) {
        return difference
    }

    val secondFlag = constraints.hasSecondFlag()
    val secondFlagOther = other.hasSecondFlag()

    if (secondFlag != secondFlagOther) {
        return if (secondFlag) -1 else 1
    }

    return difference
}

/**
 * Needs at least 16 entries, read as four rows of four. Indices 0, 5, 10 and 15 must be 1 and all
 * others 0. Entries after the sixteenth are ignored.
 */
fun isIdentityMatrix(array: FloatArray): Boolean {
    if (array.size < 16) {
        return false
    }

    return array[0] == 1.0f && array[1] == 0.0f && array[2] == 0.0f && array[3] == 0.0f &&
           array[4] == 0.0f && array[5] == 1.0f && array[6] == 0.0f && array[7] == 0.0f &&
           array[8] == 0.0f && array[9] == 0.0f && array[10] == 1.0f && array[11] == 0.0f &&
           array[12] == 0.0f && array[13] == 0.0f && array[14] == 0.0f && array[15] == 1.0f
}
