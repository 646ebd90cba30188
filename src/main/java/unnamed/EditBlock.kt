/*
 * The edit step of SettingsWriter.updateSettings: reads the stored settings, applies the caller's transform
 * and writes every field of the result back into the preferences being edited.
 */
package unnamed

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.coroutines.Continuation

/**
 * Suspend block that receives the preferences being edited and rewrites them from the transformed
 * settings.
 */
class EditBlock(
    @JvmField val transform: Function1Bridge,
    @JvmField val owner: SettingsWriter,
    completion: Continuation<*>?,
    @JvmField val kind: Int,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        // The current preferences are parsed into CameraSettings and handed to transform; a result
        // that is not CameraSettings fails the cast here, before any key is written.
        val s = transform.i(SettingsWriter.parseSettings(prefs)) as CameraSettings
        // Enum settings (format, focus mode, night preset, flash, bracket) are stored by their
        // constant name.
        prefs[SettingsKeys.FORMAT] = s.format.name
        // A null raw profile removes its key, so an earlier stored profile does not remain.
        if (s.rawProfile == null) prefs.remove(SettingsKeys.RAW_PROFILE) else prefs[SettingsKeys.RAW_PROFILE] = s.rawProfile.name
        prefs[SettingsKeys.MAX_RES] = s.maxRes
        prefs[SettingsKeys.JPEG_QUALITY] = s.jpegQuality
        prefs[SettingsKeys.SHUTTER_SOUND] = s.shutterSound
        prefs[SettingsKeys.GRID] = s.grid
        prefs[SettingsKeys.TIMER] = s.timer
        prefs[SettingsKeys.VIDEO_UHD] = s.videoUhd
        prefs[SettingsKeys.HEVC] = s.hevc
        prefs[SettingsKeys.FOCUS_MODE] = s.focusMode.name
        prefs[SettingsKeys.FOCUS_RELEASE_PRIORITY] = s.focusReleasePriority
        prefs[SettingsKeys.AF_LOCK_WHEN_MOVED] = s.afLockWhenMoved
        prefs[SettingsKeys.NIGHT_PRESET] = s.nightPreset.name
        prefs[SettingsKeys.INTERVAL_SECONDS] = s.intervalSeconds
        // The interval stop is stored as its key() value rather than an enum name.
        prefs[SettingsKeys.INTERVAL_STOP] = s.intervalStop.key()
        prefs[SettingsKeys.INTERVAL_VIDEO] = s.intervalVideo
        prefs[SettingsKeys.FLASH] = s.flash.name
        prefs[SettingsKeys.VOLUME_SHUTTER] = s.volumeShutter
        prefs[SettingsKeys.VIDEO_FPS] = s.videoFps
        prefs[SettingsKeys.STABILIZATION] = s.stabilization
        prefs[SettingsKeys.HDR_VIDEO] = s.hdrVideo
        prefs[SettingsKeys.HISTOGRAM] = s.histogram
        prefs[SettingsKeys.PEAKING] = s.peaking
        prefs[SettingsKeys.LEVEL] = s.level
        prefs[SettingsKeys.BRACKET] = s.bracket.name
        prefs[SettingsKeys.ZSL] = s.zsl
        prefs[SettingsKeys.ULTRA_HDR] = s.ultraHdr
        // Every key is written on each call, so fields the transform left unchanged are written
        // back with their parsed values.
        prefs[SettingsKeys.CLOSE_UP_SWITCH] = s.closeUpSwitch
    }
}
