/*
 * Checks MainActivity's settings screen in three ways. Toggles and choices across its sections
 * must show on screen and be written to the SettingsStore DataStore. An About link must start a
 * view intent. The mode track's colour must follow the accent preference. The stored helper reads
 * the DataStore's first value and parses it with SettingsWriter, so the assertions see what was
 * persisted rather than screen state.
 */
package com.raldevex.cameractrl

import android.content.Intent
import android.graphics.Color
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import unnamed.ImageFormat
import unnamed.SettingsStore
import unnamed.SettingsWriter

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsScreenTest {
    @After
    fun close() = UiHarness.closeAll()

    private fun launch() = UiHarness.launch(MainActivity::class.java).also { it.idle() }

    private fun stored() = runBlocking { SettingsWriter.parseSettings(SettingsStore.dataStore(RuntimeEnvironment.getApplication()).data.first()) }

    @Test
    fun eachSectionsTogglesAndChoicesAreShownAndStored() {
        val ui = launch()
        ui.tap("Settings")
        assertFalse(ui.isOn("Grid"))
        ui.tap("Grid")
        // JPEG only and RAW + JPEG are exclusive choices, so picking one turns the other off.
        ui.tap("JPEG only")
        assertTrue(ui.isOn("Grid") && ui.isOn("JPEG only") && !ui.isOn("RAW + JPEG"))
        ui.tap("Assist")
        ui.tap("Level")
        assertTrue(ui.isOn("Level"))
        ui.tap("Video")
        ui.tap("1080p")
        ui.tap("Stabilization")
        assertTrue(ui.isOn("1080p") && !ui.isOn("Stabilization"))
        val settings = stored()
        assertEquals(ImageFormat.JPEG, settings.format)
        assertTrue(settings.grid && settings.level && !settings.videoUhd && !settings.stabilization)
        // A second launch must show the stored choices again.
        val again = launch()
        again.tap("Settings")
        assertTrue(again.isOn("Grid") && again.isOn("JPEG only"))
    }

    @Test
    fun anAboutLinkOpensItsPageInTheBrowser() {
        val ui = launch()
        ui.tap("Settings")
        ui.tap("About")
        ui.tap("Source code")
        // Source code under About starts an ACTION_VIEW intent, which is read from the
        // application's shadow.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://github.com/example-dev/CameraCtrl", started.dataString)
    }

    @Test
    fun theModeTrackEndsInTheStoredAccentOrTheDefaultColour() {
        fun trackEnd(ui: UiHarness): Int {
            val bitmap = ui.screen()
            // Samples the pixel two in from the right edge and 20 up from the bottom of the
            // composed screen, where the mode track ends.
            return bitmap.getPixel(bitmap.width - 2, bitmap.height - 20)
        }
        val default = trackEnd(launch())
        assertTrue(Integer.toHexString(default), Color.red(default) > 150 && Color.green(default) < 150)
        // Stores the accent as a Long ARGB value before the second launch. Its red byte is 0 and
        // its green byte is 0xC8 = 200, which is why the check expects green above 150 and red
        // below 100.
        RuntimeEnvironment.getApplication().getSharedPreferences("accent", 0).edit().putLong("accent", 0xFF00C853).commit()
        val custom = trackEnd(launch())
        assertTrue(Integer.toHexString(custom), Color.green(custom) > 150 && Color.red(custom) < 100)
    }
}
