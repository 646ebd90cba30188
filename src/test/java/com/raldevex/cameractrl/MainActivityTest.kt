/*
 * Checks MainActivity's mode row: all five modes are listed, and tapping a mode swaps the options
 * shown. Night's preset label shows only while Night is chosen, and Interval shows its Every
 * option instead. No camera shadows are configured here, as only texts are read.
 */
package com.raldevex.cameractrl

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    @After
    fun close() = UiHarness.closeAll()

    @Test
    fun tappingAModeInTheRowShowsThatModesOptions() {
        val ui = UiHarness.launch(MainActivity::class.java)
        ui.idle()
        assertTrue(ui.texts().toString(), ui.texts().containsAll(listOf("Photo", "Night", "Video", "Interval", "Scan")))
        assertFalse(ui.texts().toString(), "Handheld · 6 frames" in ui.texts())
        ui.tap("Night")
        assertTrue(ui.texts().toString(), "Handheld · 6 frames" in ui.texts())
        ui.tap("Interval")
        assertTrue(ui.texts().toString(), "Every" in ui.texts() && "Handheld · 6 frames" !in ui.texts())
    }
}
