/*
 * The capability record of one camera entry, filled by AppUtils.buildCameraInfo from the camera2
 * characteristics: a logical camera, or one of its hidden physical lenses (physicalId set).
 * The fields are the values read once from the characteristics; the methods derive what the
 * controller and the info screen ask: max-resolution support, autofocus, flash, the fixed video
 * frame rates at a size, whether the entry is a logical multi-camera, and its identity.
 */
package unnamed

import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.util.Range
import android.util.Rational
import android.util.Size
import android.util.SizeF

class CameraInfo {
    @JvmField var cameraId: String = ""
    @JvmField var physicalId: String? = null
    @JvmField var physicalCameraIds: List<String> = emptyList()
    @JvmField var lensFacing: Int = CameraCharacteristics.LENS_FACING_BACK
    @JvmField var focalLength: Float = 0f
    @JvmField var equivalentFocalLength: Int = 0
    @JvmField var physicalSize: SizeF? = null
    @JvmField var pixelArraySize: Size? = null
    @JvmField var colorFilterArrangement: Int? = null
    @JvmField var sensorOrientation: Int = 90
    /** Largest size of each RAW format (the extra output beside JPEG), in RawFormat order. */
    @JvmField var extraSizes: LinkedHashMap<RawFormat, Size> = LinkedHashMap()
    @JvmField var maxResolutionExtraSizes: LinkedHashMap<RawFormat, Size> = LinkedHashMap()
    @JvmField var jpegSize: Size? = null
    @JvmField var maxResolutionJpegSize: Size? = null
    @JvmField var previewSizes: List<Size> = emptyList()
    @JvmField var videoSizes: List<Size> = emptyList()
    /** YUV output sizes, from which the analysis and night readers are picked. */
    @JvmField var streamSizes: List<Size> = emptyList()
    @JvmField var supportsTenBit: Boolean = false
    @JvmField var manualSensor: Boolean = false
    @JvmField var isoRange: Range<Int>? = null
    @JvmField var exposureTimeRange: Range<Long>? = null
    /** Closest focus in diopters; 0 for a fixed-focus lens. */
    @JvmField var minFocusDistance: Float = 0f
    @JvmField var aeCompensationRange: Range<Int>? = null
    @JvmField var aeCompensationStep: Rational? = null
    @JvmField var awbModes: List<Int> = emptyList()
    @JvmField var zoomRange: Range<Float>? = null
    @JvmField var hasFlash: Boolean = false
    @JvmField var aeModes: List<Int> = emptyList()
    @JvmField var videoStabilizationModes: List<Int> = emptyList()
    @JvmField var opticalStabilizationModes: List<Int> = emptyList()
    @JvmField var fpsRanges: List<Range<Int>> = emptyList()
    /** Nanoseconds per frame of each MediaRecorder size. */
    @JvmField var minFrameDurations: Map<Size, Long> = emptyMap()
    @JvmField var supportsHlg: Boolean = false
    /** Largest JPEG_R (Ultra HDR) size, null when the camera has no such output. */
    @JvmField var ultraHdrSize: Size? = null
    @JvmField var supportsZsl: Boolean = false
    @JvmField var hasFocusCalibration: Boolean = false
    @JvmField var hardwareLevel: Int = -1
    @JvmField var activeArraySize: Rect? = null
    /** Width in mm of the scene seen at the closest focus distance; 0 when it cannot be known. */
    @JvmField var focusWidth: Float = 0f
    @JvmField var characteristics: CameraCharacteristics? = null

    /** The still size whose aspect the YUV analysis outputs follow: JPEG, else the active array. */
    val aspectSize: Size?
        get() = jpegSize ?: activeArraySize?.let { Size(it.width(), it.height()) }

    /** The sensor's maximum-resolution stream map offered a JPEG or a RAW size. */
    fun supportsMaxResolution(): Boolean = maxResolutionJpegSize != null || maxResolutionExtraSizes.isNotEmpty()

    /** A lens that can move its focus and an AF routine other than OFF. */
    fun hasAutofocus(): Boolean {
        val afModes = characteristics?.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES) ?: return false
        return minFocusDistance > 0f && afModes.any { it != CameraCharacteristics.CONTROL_AF_MODE_OFF }
    }

    /** A flash unit, whatever AE modes fire it (the info screen's Extras). */
    fun hasFlash(): Boolean = hasFlash

    /** A flash unit and an AE mode that fires it. */
    fun canFlash(): Boolean = hasFlash &&
        (aeModes.contains(CameraCharacteristics.CONTROL_AE_MODE_ON_AUTO_FLASH) ||
            aeModes.contains(CameraCharacteristics.CONTROL_AE_MODE_ON_ALWAYS_FLASH))

    /**
     * The fixed frame rates (AE target ranges with equal bounds) in ascending order. With a size,
     * only rates that the size's minimum frame duration allows are kept.
     */
    fun supportedFps(size: Size?): ArrayList<Int> {
        val minDuration = if (size != null) minFrameDurations[size] else null
        val rates = fpsRanges.filter { it.lower == it.upper }.map { it.upper }.distinct().sorted()
        val result = ArrayList<Int>()
        for (fps in rates) {
            if (minDuration == null || minDuration <= 0L || minDuration <= 1_000_000_000L / fps) {
                result.add(fps)
            }
        }
        return result
    }

    /** A logical multi-camera: only a logical entry lists its physical lenses. */
    fun isLogical(): Boolean = physicalCameraIds.isNotEmpty()

    /** The identity of this entry: the physical lens id, or the camera id for a logical entry. */
    fun cameraId(): String = physicalId ?: cameraId

    override fun toString(): String = "CameraInfo(" + cameraId() + ", facing=" + lensFacing + ", " + equivalentFocalLength + " mm)"
}
