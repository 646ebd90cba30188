/*
 * Runs interval captures from MainActivity's shutter and follows each run through the
 * TimelapseRecorder's state flow, the media store entries and the services UiHarness runs. The
 * start helper writes the interval settings through the container's controller before launch. It
 * then switches to Interval, waits for the screen's camera to be ready, taps Start and waits for
 * the first frame. Each test then polls the run property until the run ends. The @After resets
 * settings because start changes them.
 */
package com.raldevex.cameractrl

import com.raldevex.cameractrl.stubs.CameraStandIn
import com.raldevex.cameractrl.stubs.MediaStoreStandIn
import com.raldevex.cameractrl.stubs.VideoEncoderStandIn
import java.util.zip.Inflater
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.CameraScreen
import unnamed.NoLimit
import unnamed.ShotCountLimit
import unnamed.TimelapseRecorder

/** Interval runs from the shutter in Interval mode, on the stand-in camera and encoder. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [CameraStandIn.Device::class, CameraStandIn.Session::class, CameraStandIn.Reader::class, CameraStandIn.SurfaceImage::class, CameraStandIn.Preview::class, VideoEncoderStandIn::class])
class IntervalRunTest {
    @Before
    fun standIns() {
        UiHarness.standIns()
        VideoEncoderStandIn.install()
    }

    /**
     * Both are getters, so every read inside an until poll fetches the recorder's latest state. A
     * value kept in a field would never change during the wait.
     */
    private val setup get() = (RuntimeEnvironment.getApplication() as CameraCtrlApp).getContainer()
    private val run get() = (setup.lazyRecorder!!.value as TimelapseRecorder).stateFlow.value

    @After
    fun close() = UiHarness.closeAll(resetSettings = true)

    /**
     * Idles at most 30 times, about thirty seconds of looper time, checking the condition before
     * each idle. It never fails by itself, so each test asserts after it.
     */
    private fun UiHarness.until(condition: () -> Boolean) = repeat(30) { if (!condition()) idle() }

    /** Starts a run of one shot a second, with the given stop and output, from the shutter. */
    private fun start(video: Boolean, stop: unnamed.IntervalStop): UiHarness {
        // One second between shots keeps a three-shot run well inside the 30 idles of until.
        runBlocking { setup.controller!!.update { it.copy(intervalSeconds = 1, intervalStop = stop, intervalVideo = video) } }
        val ui = UiHarness.launch(MainActivity::class.java).also { it.idle(); it.tap("Interval") }
        ui.until { CameraScreen.of(ui.activity)!!.controller._uiState.value.ready }
        ui.tap("Start")
        ui.until { run.running && run.frameCount > 0 }
        return ui
    }

    @Test
    fun aPhotoRunTakesItsShotsAndSavesThem() {
        val ui = start(video = false, stop = ShotCountLimit(3))
        assertTrue(ui.texts().toString(), ui.texts().containsAll(listOf("Taking interval photos", "Shots", "Next", "Elapsed", "Stop")))
        // The counter reads n / 3, where n is 1, 2 or 3 depending on how many shots have landed by
        // the time of the check.
        assertTrue(ui.texts().toString(), ui.texts().any { it.matches(Regex("[123] / 3")) })
        // The run has the camera: the screen's own is closed.
        assertEquals(null, CameraScreen.of(ui.activity)!!.controller.cameraDevice)
        ui.until { !run.running }
        assertEquals(3, run.frameCount)
        assertEquals(3, MediaStoreStandIn.entries().count { it.mimeType == "image/jpeg" })
        // The run's service stops itself after the last shot, and runServices destroys it only on
        // a later idle. The test therefore waits before it asserts that the map is empty.
        ui.until { UiHarness.services.isEmpty() }
        assertTrue(UiHarness.services.isEmpty())
        assertTrue(ui.texts().toString(), "Start" in ui.texts())
    }

    @Test
    fun aVideoRunLeavesAVideoOfItsShots() {
        val ui = start(video = true, stop = ShotCountLimit(3))
        assertTrue(ui.texts().toString(), "Recording timelapse" in ui.texts())
        ui.until { !run.running }
        assertEquals(3, run.frameCount)
        // A video run leaves a single entry, the video, and pending 0 means the video was
        // published.
        val video = MediaStoreStandIn.entries().single()
        assertEquals("video/mp4" to 0, video.mimeType to video.pending)
        // The stand-in encoder's frames, one after another: each shot as a 1920×1080 I420 frame, deflated.
        val bytes = video.file.readBytes()
        val frames = mutableListOf<ByteArray>()
        var offset = 0
        while (offset < bytes.size) {
            val inflater = Inflater().apply { setInput(bytes, offset, bytes.size - offset) }
            // An I420 frame is 1920×1080 luma bytes plus two quarter-size chroma planes: 2,073,600
            // × 3 / 2 = 3,110,400 bytes.
            val frame = ByteArray(1920 * 1080 * 3 / 2)
            assertEquals(frame.size, inflater.inflate(frame))
            assertTrue(inflater.finished())
            frames += frame
            // Inflater.remaining is the unread input after this deflate stream ends, so the next
            // stream starts at bytes.size minus it. A short or unfinished stream fails the size or
            // finished check above.
            offset = bytes.size - inflater.remaining
        }
        // Frame 0's row 300 lies inside the luma plane, which covers rows 0 to 1079, so its 1920
        // bytes are Y values.
        assertEquals(3, frames.size)
        // The stand-in camera's colour bars: many levels of luma in a row of the frame.
        assertTrue(frames[0].copyOfRange(1920 * 300, 1920 * 301).distinct().size > 4)
    }

    @Test
    fun stopEndsTheRunAndTheServiceAndAnotherRunCanStart() {
        val ui = start(video = false, stop = NoLimit)
        // Exactly one service runs while the run lasts. After Stop, the run ends and the service
        // is gone.
        assertEquals(1, UiHarness.services.size)
        ui.tap("Stop")
        ui.until { !run.running }
        assertFalse(run.running)
        assertTrue(UiHarness.services.isEmpty())
        // The second Start waits for both the button and the screen's camera to be ready again,
        // because the run had closed the screen's camera.
        ui.until { "Start" in ui.texts() && CameraScreen.of(ui.activity)!!.controller._uiState.value.ready }
        ui.tap("Start")
        ui.until { run.running && run.frameCount > 0 }
        assertTrue(run.running)
        ui.tap("Stop")
        ui.until { !run.running }
        assertTrue(UiHarness.services.isEmpty())
    }
}
