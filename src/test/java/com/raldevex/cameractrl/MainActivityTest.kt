package com.raldevex.cameractrl

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun tappingAModeInTheRowSelectsIt() {
        val ui = UiHarness(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        ui.idle()
        val modes = listOf("Photo", "Night", "Video", "Interval", "Scan")
        assertTrue(ui.texts().toString(), ui.texts().containsAll(modes))
        assertEquals(2, ui.texts().count { it == "Photo" })
        ui.tap("Video")
        assertEquals(2, ui.texts().count { it == "Video" })
        assertEquals(1, ui.texts().count { it == "Photo" })
    }
}
