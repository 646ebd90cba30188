/*
 * Checks SettingsBackupCodec's text backups of CameraSettings. encodeBackup writes a JSON object
 * with a format and version header, which decodeBackup checks first. applySettings then merges the
 * decoded fields onto a current settings value. The round trip is proven in both directions: from
 * a customised value onto defaults, and from defaults onto it. Refusals are told apart by the
 * exception's newer flag, and fields that fail to decode leave the current value in place instead
 * of failing the whole backup.
 */
package com.raldevex.cameractrl.data.settings

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import unnamed.CameraSettings
import unnamed.DurationLimit
import unnamed.FlashMode
import unnamed.ImageFormat
import unnamed.InvalidBackupException
import unnamed.NightPreset
import unnamed.RawFormat

class SettingsBackupCodecTest {
    private val custom = CameraSettings(
        format = ImageFormat.JPEG, rawProfile = RawFormat.RAW10, maxRes = true, jpegQuality = 88, shutterSound = false,
        grid = true, timer = 10, videoUhd = false, hevc = false, nightPreset = NightPreset.TRIPOD, intervalSeconds = 30,
        intervalStop = DurationLimit(60_000), intervalVideo = false, flash = FlashMode.AUTO, volumeShutter = false,
        videoFps = 60, stabilization = false, hdrVideo = true, histogram = true, peaking = true, level = true,
        zsl = false, ultraHdr = true, closeUpSwitch = false,
    )

    /**
     * Returns the InvalidBackupException that decoding text must throw, so a test can read its
     * newer flag; the assertion fails if decoding succeeds.
     */
    private fun refusal(text: String) =
        assertThrows(InvalidBackupException::class.java) { SettingsBackupCodec.decodeBackup(text) }

    @Test
    fun backupRoundTripRestoresTheSettings() {
        val text = SettingsBackupCodec.encodeBackup(custom, "2026-01-02T03:04:05Z")
        val header = Json.parseToJsonElement(text).jsonObject
        assertEquals("cameractrl-settings", header["format"]!!.jsonPrimitive.content)
        assertEquals(1, header["version"]!!.jsonPrimitive.int)
        val backup = SettingsBackupCodec.decodeBackup(text)
        assertEquals("2026-01-02T03:04:05Z", backup.createdAt)
        // Applying onto fresh defaults must give back custom exactly, so every field of custom
        // survives encoding and decoding.
        assertEquals(custom, SettingsBackupCodec.applySettings(CameraSettings(), backup.settings))
        // The defaults' missing RAW profile travels as "AUTO" and clears the custom one.
        val defaults = SettingsBackupCodec.decodeBackup(SettingsBackupCodec.encodeBackup(CameraSettings(), null))
        assertEquals(CameraSettings(), SettingsBackupCodec.applySettings(custom, defaults.settings))
    }

    @Test
    fun textThatIsNotASettingsBackupIsRefused() {
        // Neither text that does not parse as JSON nor JSON with another format name is flagged
        // newer.
        assertFalse(refusal("not json at all").newer)
        assertFalse(refusal("""{"format":"other-app","version":1}""").newer)
    }

    @Test
    fun backupFromANewerVersionIsRefusedAsNewer() {
        // Only the same format name with a higher version (2 against the written 1) is flagged
        // newer, even with an unknown extra field present.
        assertTrue(refusal("""{"format":"cameractrl-settings","version":2,"settings":{},"addedLater":true}""").newer)
    }

    @Test
    fun invalidFieldsKeepTheCurrentValues() {
        val backup = SettingsBackupCodec.decodeBackup(
            """{"format":"cameractrl-settings","version":1,"settings":
              {"jpegQuality":75,"timer":5,"flash":"STROBE","videoFps":25,"grid":true}}""",
        )
        val current = CameraSettings()
        // Of the five fields only grid applies: jpegQuality 75, timer 5, flash STROBE and videoFps
        // 25 are each expected to be dropped, keeping the current values.
        assertEquals(current.copy(grid = true), SettingsBackupCodec.applySettings(current, backup.settings))
    }
}
