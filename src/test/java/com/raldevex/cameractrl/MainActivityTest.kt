package com.raldevex.cameractrl

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    @Test
    fun tappingAModeInTheRowShowsThatModesOptions() {
        val ui = UiHarness(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        ui.idle()
        assertTrue(ui.texts().toString(), ui.texts().containsAll(listOf("Photo", "Night", "Video", "Interval", "Scan")))
        assertFalse(ui.texts().toString(), "Handheld · 6 frames" in ui.texts())
        ui.tap("Night")
        assertTrue(ui.texts().toString(), "Handheld · 6 frames" in ui.texts())
        ui.tap("Interval")
        assertTrue(ui.texts().toString(), "Every" in ui.texts() && "Handheld · 6 frames" !in ui.texts())
    }
}
