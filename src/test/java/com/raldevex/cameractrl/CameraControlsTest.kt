package com.raldevex.cameractrl

import android.content.Intent
import android.graphics.Color
import android.hardware.camera2.CaptureRequest
import android.view.Surface
import com.raldevex.cameractrl.stubs.CameraStandIn
import com.raldevex.cameractrl.stubs.VideoEncoderStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDisplay
import unnamed.CameraScreen
import unnamed.CameraSettings

/** The camera screen's controls, from the start, on the stand-in camera. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [CameraStandIn.Device::class, CameraStandIn.Session::class, CameraStandIn.Reader::class, CameraStandIn.SurfaceImage::class, CameraStandIn.Preview::class, VideoEncoderStandIn::class])
class CameraControlsTest {
    @Before
    fun standIns() {
        UiHarness.standIns()
    }

    @After
    fun close() = UiHarness.closeAll(resetSettings = true)

    /**
     * Writes the transformed settings before launch so the screen starts with them. The default
     * transform leaves the stored settings as they are.
     */
    private fun start(transform: (CameraSettings) -> CameraSettings = { it }): UiHarness {
        runBlocking { UiHarness.settings.update(transform) }
        return UiHarness.launch(MainActivity::class.java).also { it.idle() }
    }

    private val UiHarness.controller get() = CameraScreen.of(activity)!!.controller

    private fun UiHarness.photo(): CaptureRequest {
        val before = CameraStandIn.lastCapture
        tap("Take photo")
        repeat(10) { if (controller._uiState.value.busy || CameraStandIn.lastCapture === before) idle() }
        return CameraStandIn.lastCapture
    }

    @Test
    fun theThumbnailOpensTheLastCapture() {
        val ui = start()
        ui.photo()
        // The Last capture thumbnail can appear a few idles after the capture, so up to five idles
        // run before it is tapped.
        repeat(5) { if ("Last capture" !in ui.texts()) ui.idle() }
        ui.tap("Last capture")
        val view = shadowOf(ui.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(ui.controller._uiState.value.lastUri, view.data)
    }

    @Test
    fun theFlashCyclesAndAPhotoFiresIt() {
        val ui = start()
        // In camera2's constants, 2, 3 and 1 are ON_AUTO_FLASH, ON_ALWAYS_FLASH and ON. Each tap
        // must move one step along that cycle, and a photo taken right after each tap carries that
        // AE mode.
        for (aeMode in listOf(2, 3, 1)) {
            ui.tap("Flash")
            assertEquals(aeMode, ui.photo().get(CaptureRequest.CONTROL_AE_MODE))
        }
    }

    @Test
    fun aPhotoTakenInLandscapeIsUpright() {
        // Turned a quarter left, the display's rotation is 90 and the device's 270; the back sensor's 90 adds to 0.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90)
        assertEquals(0, start().photo().get(CaptureRequest.JPEG_ORIENTATION))
    }

    @Test
    fun aZoomStepGoesIntoThePreviewRequest() {
        val ui = start()
        ui.tap("5×")
        ui.idle()
        assertEquals(5f, CameraStandIn.lastRepeating.get(CaptureRequest.CONTROL_ZOOM_RATIO))
    }

    @Test
    fun aLensPickReopensOnThatLens() {
        val ui = start()
        // Lens "0" is the one opened at start. Picking 0.5× makes the controller reopen the camera
        // on lens "1".
        assertEquals("0", ui.controller.cameraId)
        ui.tap("0.5×")
        ui.idle()
        assertEquals("1", ui.controller.cameraId)
    }

    @Test
    fun aSubjectTooCloseSwitchesToTheCloseUpLensAndBack() {
        val ui = start()
        CameraStandIn.subject(15f)
        repeat(30) { if (ui.controller.cameraId == "0") ui.idle() }
        assertEquals("1", ui.controller.cameraId)
        CameraStandIn.subject(1f)
        repeat(30) { if (ui.controller.cameraId == "1") ui.idle() }
        assertEquals("0", ui.controller.cameraId)
    }

    @Test
    fun theSelfTimerCountsDownBeforeTheCapture() {
        val ui = start { it.copy(timer = 3) }
        ui.tap("Take photo")
        // With timer 3, the countdown shows 3 or 2 right after the tap. One idle later there is
        // still no capture, and up to three more idles let the countdown finish and take the
        // photo.
        assertTrue(ui.texts().toString(), ui.texts().any { it in listOf("3", "2") })
        ui.idle()
        assertEquals(null, CameraStandIn.lastCapture)
        repeat(3) { if (CameraStandIn.lastCapture == null) ui.idle() }
        assertTrue(CameraStandIn.lastCapture != null)
    }

    @Test
    fun theViewfinderAidsShowWhenOnFromThePreviewsFrames() {
        val off = start()
        assertFalse(off.texts().toString(), off.texts().any { it in listOf("Grid", "Histogram", "Focus peaking") })
        // Ends the launch with the aids off before relaunching with all three on.
        close()
        val ui = start { it.copy(grid = true, histogram = true, peaking = true) }
        ui.idle()
        assertTrue(ui.texts().toString(), ui.texts().containsAll(listOf("Grid", "Histogram", "Focus peaking")))
        // The histogram of a frame of colour bars has several bins filled; a black frame would fill one.
        val box = ui.bounds("Histogram")
        val screen = ui.screen()
        // A bar is white at 80 % over the box; the box darkens the preview below 60 %.
        val lit = (box.left.toInt() until box.right.toInt()).map { x ->
            val p = screen.getPixel(x, box.bottom.toInt() - 2)
            minOf(Color.red(p), Color.green(p), Color.blue(p)) >= 200
        }
        // Counts the runs of lit pixels by counting each lit pixel whose left neighbour is dark or
        // absent. For lit = [false, true, true, false, true] that gives 2. Four or more runs means
        // several separate bars reached the histogram.
        assertTrue("bars: $lit", lit.indices.count { lit[it] && (it == 0 || !lit[it - 1]) } >= 4)
    }
}
