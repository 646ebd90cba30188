/*
 * Drives the settings screen under Robolectric to export a settings backup to a file and import it
 * back, answering the document picker with a file URI. The export test checks the JSON it wrote,
 * then checks that importing it restores a setting changed after the export. The refusal test
 * feeds files that must be rejected and checks that each one shows its message and leaves the
 * stored settings as they were.
 */
package com.raldevex.cameractrl

import android.app.Activity
import android.content.Intent
import android.net.Uri
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.SettingsStore
import unnamed.SettingsWriter

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BackupScreenTest {
    @After
    fun close() = UiHarness.closeAll()

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Parses the data store's current preferences, so the assertions see what was saved rather
     * than what the screen shows.
     */
    private fun stored() = runBlocking { SettingsWriter.parseSettings(SettingsStore.dataStore(app).data.first()) }

    /** Opens the settings screen, taps [button] and answers the document picker with [file]. */
    private fun pick(ui: UiHarness, button: String, file: File) {
        ui.tap(button)
        // The button starts the picker for a result. The shadow hands that request back with the
        // file's URI, as if the user had chosen the file.
        val request = shadowOf(ui.activity).nextStartedActivityForResult
        shadowOf(ui.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        ui.idle()
    }

    @Test
    fun anExportedBackupBringsAChangedSettingBack() {
        val ui = UiHarness.launch(MainActivity::class.java).also { it.idle() }
        ui.tap("Settings")
        val file = File(app.cacheDir, "backup.json")
        pick(ui, "Export settings", file)
        assertTrue(file.readText(), file.readText().contains("\"format\": \"cameractrl-settings\""))
        // Grid is off in the export, so this tap stores true. The import must then set it back to
        // false.
        ui.tap("Grid")
        assertTrue(stored().grid)
        pick(ui, "Import settings", file)
        assertTrue(ui.texts().toString(), "Settings imported" in ui.texts())
        assertEquals(false, stored().grid)
    }

    @Test
    fun refusedFilesLeaveTheSettingsAndSayWhy() {
        val ui = UiHarness.launch(MainActivity::class.java).also { it.idle() }
        ui.tap("Settings")
        val before = stored()
        // 262,145 bytes is one byte over the 262,144 limit, so the read stops with the too-large
        // error. The other cases fail on parsing, on the format name and on version 2.
        val cases = mapOf(
            "x".repeat(262_145) to "The file is too large to be a settings backup",
            "not json" to "The file is not a settings backup",
            """{"format":"other","version":1,"settings":{"grid":true}}""" to "The file is not a settings backup",
            """{"format":"cameractrl-settings","version":2,"settings":{"grid":true}}""" to "The backup comes from a newer version of the app",
        )
        for ((content, error) in cases) {
            val file = File(app.cacheDir, "bad.json").apply { writeText(content) }
            pick(ui, "Import settings", file)
            assertTrue("$error: ${ui.texts()}", error in ui.texts())
            assertEquals(before, stored())
        }
    }
}
