/*
 * Checks the application's container and the settings it loads. A fresh start must build the
 * container with default settings, a changed setting must survive a new application instance on
 * the same base context, and parsing must replace stored values that break their rules. loaded()
 * is the shared wait: it polls the controller's loaded flag while running the main looper, then
 * returns the settings flow's current value.
 */
package com.raldevex.cameractrl

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.CameraSettings
import unnamed.FlashMode
import unnamed.SetupState
import unnamed.ShotCountLimit
import unnamed.SettingsKeys
import unnamed.SettingsStore
import unnamed.SettingsWriter
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.mutablePreferencesOf

@RunWith(RobolectricTestRunner::class)
class CameraCtrlAppTest {
    private fun loaded(setup: SetupState): CameraSettings = runBlocking {
        withTimeout(10_000) {
            // settingsState becomes true once the stored settings have been read. Each pass runs
            // the main looper's queued work and sleeps 20 ms. After 10 seconds withTimeout throws
            // and the test fails.
            while (setup.controller!!.settingsState!!.value != true) {
                shadowOf(Looper.getMainLooper()).idle()
                kotlinx.coroutines.delay(20)
            }
        }
        setup.controller!!.settingsFlow!!.value
    }

    @Test
    fun startBuildsTheContainerWithDefaultSettings() {
        val app = RuntimeEnvironment.getApplication() as CameraCtrlApp
        val setup = app.getContainer()
        assertTrue(setup.app === app)
        assertNotNull(setup.scope)
        assertTrue(setup.lazyRecorder!!.value is unnamed.TimelapseRecorder)
        val lock = setup.lockController!!
        assertEquals(false, lock.pinEnrolled!!.value)
        assertEquals(false, lock.isLocked())
        // settings and settingsFlow are the same object, so observing either one gives the same
        // state.
        assertTrue(setup.controller!!.settings === setup.controller!!.settingsFlow)
        assertEquals(CameraSettings(), loaded(setup))
    }

    @Test
    fun aChangedSettingIsReadAgainAfterARestart() {
        val app = RuntimeEnvironment.getApplication() as CameraCtrlApp
        val controller = app.getContainer().controller!!
        loaded(app.getContainer())
        runBlocking { controller.update { it.copy(jpegQuality = 90, flash = FlashMode.ON, intervalStop = ShotCountLimit(50)) } }

        // A second CameraCtrlApp attached to the first one's base context reads the same stored
        // data, which makes it act as a restart. attachBaseContext is protected, so it is called
        // by reflection before onCreate.
        val again = CameraCtrlApp()
        org.robolectric.util.ReflectionHelpers.callInstanceMethod<Any>(again, "attachBaseContext",
            org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.content.Context::class.java, app.baseContext))
        again.onCreate()
        val settings = loaded(again.getContainer())
        assertEquals(90, settings.jpegQuality)
        assertEquals(FlashMode.ON, settings.flash)
        assertEquals(ShotCountLimit(50), settings.intervalStop)
    }

    @Test
    fun parsingAppliesDefaultsAndRejectsValuesOutsideTheirRules() {
        // Every value here except RAW12 breaks a rule. Quality 120 must come back as 100, timer 5
        // as 0, 25 fps as 30 and 7 seconds as 5. PNG must become the default format, and the
        // unparsable shot count ShotCountLimit(300).
        val stored = mutablePreferencesOf(
            SettingsKeys.JPEG_QUALITY to 120, SettingsKeys.TIMER to 5, SettingsKeys.VIDEO_FPS to 25,
            SettingsKeys.INTERVAL_SECONDS to 7, SettingsKeys.FORMAT to "PNG", SettingsKeys.RAW_PROFILE to "RAW12",
            SettingsKeys.INTERVAL_STOP to "shots:oops",
        )
        val parsed = SettingsWriter.parseSettings(stored)
        assertEquals(100, parsed.jpegQuality)
        assertEquals(0, parsed.timer)
        assertEquals(30, parsed.videoFps)
        assertEquals(5, parsed.intervalSeconds)
        assertEquals(CameraSettings().format, parsed.format)
        assertEquals("RAW12", parsed.rawProfile?.name)
        assertEquals(ShotCountLimit(300), parsed.intervalStop)
        // With no stored profile, rawProfile is null. A stored quality of 50 comes back as 80, so
        // values below the range are replaced too, not only those above 100.
        assertNull(SettingsWriter.parseSettings(emptyPreferences()).rawProfile)
        assertEquals(80, SettingsWriter.parseSettings(mutablePreferencesOf(SettingsKeys.JPEG_QUALITY to 50)).jpegQuality)
    }
}
