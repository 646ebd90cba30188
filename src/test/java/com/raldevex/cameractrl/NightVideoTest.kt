/*
 * Drives MainActivity's shutter in Night and Video modes. It checks results through the camera
 * screen controller's ui state, the media store entries, and Robolectric's shadows of
 * MediaRecorder and MediaActionSound. The start helper applies a settings transform before launch
 * and taps the mode, and until polls the controller state. Tests that loop over cases call close
 * themselves, so each pass gets a fresh activity and default settings. Sound play counts are reset
 * before each test, since ShadowMediaActionSound keeps them in static state.
 */
package com.raldevex.cameractrl

import android.Manifest
import android.graphics.BitmapFactory
import android.media.MediaActionSound
import android.media.MediaRecorder
import android.view.KeyEvent
import com.raldevex.cameractrl.stubs.CameraStandIn
import com.raldevex.cameractrl.stubs.MediaStoreStandIn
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
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowMediaActionSound
import org.robolectric.shadows.ShadowMediaRecorder
import unnamed.CameraScreen
import unnamed.CameraSettings

/** The shutter in Night and Video modes: the night shot, recording, the volume keys and the recording sounds. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [CameraStandIn.Device::class, CameraStandIn.Session::class, CameraStandIn.Reader::class, CameraStandIn.SurfaceImage::class, CameraStandIn.Preview::class, VideoEncoderStandIn::class])
class NightVideoTest {
    @Before
    fun standIns() {
        UiHarness.standIns()
        ShadowMediaActionSound.reset()
    }

    @After
    fun close() = UiHarness.closeAll(resetSettings = true)

    private fun start(mode: String, transform: (CameraSettings) -> CameraSettings = { it }): UiHarness {
        // The transform is stored before the activity launches, so the screen starts with it.
        runBlocking { UiHarness.settings.update(transform) }
        return UiHarness.launch(MainActivity::class.java).also { it.idle(); it.tap(mode) }
    }

    /**
     * A getter, so each read inside until sees the controller's latest state.
     */
    private val UiHarness.state get() = CameraScreen.of(activity)!!.controller._uiState.value

    /**
     * At most 15 idles. The condition is a UiHarness extension so that it can read state directly.
     */
    private fun UiHarness.until(condition: UiHarness.() -> Boolean) = repeat(15) { if (!condition()) idle() }

    @Test
    fun aNightShotMergesThePresetsFramesIntoOneJpeg() {
        for ((preset, frames) in listOf("Handheld · 6 frames" to 6, "Tripod · 8 frames" to 8)) {
            // Reinstalls MediaStoreStandIn each pass so that single() sees only this pass's photo.
            // The close call at the loop's end destroys the activity and resets the settings.
            MediaStoreStandIn.install()
            val ui = start("Night")
            ui.tap(preset)
            ui.until { state.ready }
            ui.tap("Take photo")
            // busy false together with lastNightMerged above zero marks the end of the merge. The
            // count must equal the preset's 6 or 8, shown on screen as 6/6 or 8/8.
            ui.until { !state.busy && state.lastNightMerged > 0 }
            assertEquals(frames, ui.state.lastNightMerged)
            assertTrue(ui.texts().toString(), "$frames/$frames" in ui.texts())
            val saved = MediaStoreStandIn.entries().single()
            assertEquals("image/jpeg", saved.mimeType)
            val picture = BitmapFactory.decodeFile(saved.file.path)
            // The merged frames are the stand-in's colour bars: far from a single colour.
            val row = IntArray(picture.width).also { picture.getPixels(it, 0, picture.width, 0, picture.height / 3, picture.width, 1) }
            // row is one full pixel row a third of the way down the merged picture, and it must
            // hold more than four distinct colours.
            assertTrue(row.distinct().size > 4)
            close()
        }
    }

    @Test
    fun aRecordingLeavesOnePublishedVideoFromTheRecorderTheSettingsMade() {
        val ui = start("Video") { it.copy(hevc = true) }
        ui.until { state.ready }
        assertTrue(ui.texts().toString(), "30 fps" in ui.texts())
        ui.tap("Record")
        ui.until { state.recording }
        val controller = CameraScreen.of(ui.activity)!!.controller
        // Shadow.extract exposes what the app set on its MediaRecorder. That is checked against
        // the session's video size, 30 fps, and the HEVC encoder that hevc = true asks for.
        val recorder = Shadow.extract<ShadowMediaRecorder>(controller.mediaRecorder)
        val size = controller.currentConfig!!.videoSize!!
        assertEquals(size.width to size.height, recorder.videoWidth to recorder.videoHeight)
        assertEquals(30, recorder.videoFrameRate)
        assertEquals(MediaRecorder.VideoEncoder.HEVC, recorder.videoEncoder)
        // While recording, the single entry is still pending (1). After stop, it is published with
        // pending 0.
        assertEquals(1, MediaStoreStandIn.entries().single().pending)
        ui.idle()
        // One idle is about a second of looper time, so the timer reads 0:01 or 0:02.
        assertTrue(ui.texts().toString(), "0:01" in ui.texts() || "0:02" in ui.texts())
        ui.tap("Stop recording")
        ui.until { !state.recording }
        val video = MediaStoreStandIn.entries().single()
        assertEquals("video/mp4", video.mimeType)
        assertEquals(0, video.pending)
        assertTrue(ui.state.lastIsVideo)
    }

    @Test
    fun videoModeAsksForTheMicrophone() {
        val ui = UiHarness.launch(MainActivity::class.java).also { it.idle() }
        assertEquals(null, shadowOf(ui.activity).lastRequestedPermission)
        ui.tap("Video")
        // Nothing is requested at launch. Tapping Video asks for RECORD_AUDIO and nothing else.
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), shadowOf(ui.activity).lastRequestedPermission.requestedPermissions.toList())
    }

    /** A recorder that refuses to start, as one does when the encoder is taken. */
    @Implements(MediaRecorder::class)
    class RefusingRecorder : ShadowMediaRecorder() {
        @Implementation
        override fun start() = throw IllegalStateException("start failed")
    }

    /**
     * Adds RefusingRecorder to the class's shadows. The recording must end in an error shown as
     * Capture failed, with no media store entry left and recording false.
     */
    @Test
    @Config(shadows = [RefusingRecorder::class])
    fun aRecorderThatFailsToStartLeavesNoEntry() {
        val ui = start("Video")
        ui.until { state.ready }
        ui.tap("Record")
        ui.until { state.error != null }
        assertTrue(ui.texts().toString(), "Capture failed" in ui.texts())
        assertTrue(MediaStoreStandIn.entries().isEmpty())
        assertFalse(ui.state.recording)
    }

    @Test
    fun theVolumeKeysStartAndStopARecording() {
        val ui = start("Video")
        ui.until { state.ready }
        // VOLUME_UP starts the recording and VOLUME_DOWN stops it. press sends a down and an up
        // event, then idles.
        ui.press(KeyEvent.KEYCODE_VOLUME_UP)
        ui.until { state.recording }
        assertTrue(ui.state.recording)
        ui.press(KeyEvent.KEYCODE_VOLUME_DOWN)
        ui.until { !state.recording }
        assertEquals(0, MediaStoreStandIn.entries().single().pending)
    }

    @Test
    fun theRecordingSoundsFollowTheShutterSoundSetting() {
        for (sound in listOf(false, true)) {
            val ui = start("Video") { it.copy(shutterSound = sound) }
            ui.until { state.ready }
            ui.tap("Record")
            ui.until { state.recording }
            ui.tap("Stop recording")
            ui.until { !state.recording }
            // Play counts are not reset between passes, so the off pass must come first. It leaves
            // both counts at 0, and the on pass brings each to 1.
            val plays = if (sound) 1 else 0
            assertEquals(plays, ShadowMediaActionSound.getPlayCount(MediaActionSound.START_VIDEO_RECORDING))
            assertEquals(plays, ShadowMediaActionSound.getPlayCount(MediaActionSound.STOP_VIDEO_RECORDING))
            close()
        }
    }
}
