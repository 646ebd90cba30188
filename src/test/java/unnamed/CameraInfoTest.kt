/*
 * Registers one back camera with shadowed characteristics in Robolectric's CameraManager and
 * checks the CameraInfo that getCameraInfos builds from them. Each characteristic set is matched
 * by one or more assertions: output sizes by format, lens and sensor geometry, autofocus, flash,
 * AE frame-rate ranges and the sensitivity range.
 */
package unnamed

import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Range
import android.util.Size
import android.util.SizeF
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder

/** The HAL format that the stream map lists JPEG sizes under. */
private const val BLOB = 0x21

@RunWith(RobolectricTestRunner::class)
class CameraInfoTest {
    @Test
    fun getCameraInfosComputesTheCapabilities() {
        val context = RuntimeEnvironment.getApplication()
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        val shadow = shadowOf(characteristics)
        shadow.set(
            CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
            intArrayOf(
                CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE,
                CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_RAW,
                CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_MANUAL_SENSOR,
            ),
        )
        // The stream map lists two JPEG sizes, one RAW_SENSOR size and one YUV_420_888 size, so
        // each assertion below can tell which format a size came from.
        shadow.set(
            CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
            StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(BLOB, Size(4000, 3000))
                .addOutputSize(BLOB, Size(1920, 1080))
                .addOutputSize(ImageFormat.RAW_SENSOR, Size(4032, 3024))
                .addOutputSize(ImageFormat.YUV_420_888, Size(1440, 1080))
                .build(),
        )
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadow.set(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, floatArrayOf(4.38f))
        // The 6.4×4.8 mm sensor has an 8.0 mm diagonal (square root of 40.96 + 23.04 = 64), the
        // divisor in the equivalent focal length. The width gives the focus width 6.4 × 100 / 4.38
        // ≈ 146.1 mm at the closest focus.
        shadow.set(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE, SizeF(6.4f, 4.8f))
        // The minimum focus distance is in diopters, so 10 means 1/10 m = 100 mm, the distance
        // used for focusWidth.
        shadow.set(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE, 10f)
        shadow.set(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES, intArrayOf(0, 1, 3, 4))
        shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        shadow.set(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES, intArrayOf(0, 1, 2, 3))
        // The upper bounds are 30, 30 and 60, and supportedFps(null) is expected to return 30 and
        // 60 once each; 15 appears only as a lower bound and is not listed.
        shadow.set(
            CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES,
            arrayOf(Range(15, 30), Range(30, 30), Range(60, 60)),
        )
        shadow.set(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE, Range(100, 3200))
        val manager = context.getSystemService(CameraManager::class.java)
        shadowOf(manager).addCamera("0", characteristics)

        val infos = getCameraInfos(context)

        assertEquals(1, infos.size)
        val info = infos[0]
        assertEquals("0", info.cameraId())
        assertFalse(info.isLogical())
        // Of the two BLOB sizes, the larger one, 4000×3000, is expected as jpegSize.
        assertEquals(Size(4000, 3000), info.jpegSize)
        // RAW_SENSOR sizes are filed under RawFormat.RAW16 in extraSizes.
        assertEquals(Size(4032, 3024), info.extraSizes[RawFormat.RAW16])
        // Only the YUV size is expected in streamSizes; the 1920×1080 JPEG size is not included.
        assertEquals(listOf(Size(1440, 1080)), info.streamSizes)
        // 43.27 * 4.38 / 8.0 = 23.69, truncated
        assertEquals(23, info.equivalentFocalLength)
        // 6.4 mm sensor width at 0.1 m through a 4.38 mm lens
        assertEquals(146.1f, info.focusWidth, 0.1f)
        assertTrue(info.hasAutofocus())
        assertTrue(info.canFlash())
        assertTrue(info.manualSensor)
        assertEquals(Range(100, 3200), info.isoRange)
        assertEquals(listOf(30, 60), info.supportedFps(null))
        // No maximum-resolution characteristics are set, and supportsMaxResolution is expected to
        // be false.
        assertFalse(info.supportsMaxResolution())
    }
}
