/*
 * The edit step of w10.updateSettings: reads the stored settings, applies the caller's transform
 * and writes every field of the result back into the preferences being edited.
 */
package unnamed

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.coroutines.Continuation

class EditBlock(
    @JvmField val transform: pf0,
    @JvmField val owner: w10,
    completion: Continuation<*>?,
    @JvmField val kind: Int,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        val s = transform.i(w10.parseSettings(prefs)) as CameraSettings
        prefs[SettingsKeys.IMAGE_FORMAT] = s.format.name
        if (s.rawProfile == null) prefs.remove(SettingsKeys.RAW_FORMAT) else prefs[SettingsKeys.RAW_FORMAT] = s.rawProfile.name
        prefs[SettingsKeys.SUPER_RESOLUTION] = s.maxRes
        prefs[SettingsKeys.RESOLUTION_LEVEL] = s.jpegQuality
        prefs[SettingsKeys.EARLY_CAPTURE] = s.shutterSound
        prefs[SettingsKeys.ZOOM_OUT_ENABLED] = s.grid
        prefs[SettingsKeys.FACING] = s.timer
        prefs[SettingsKeys.OIS] = s.videoUhd
        prefs[SettingsKeys.EIS] = s.hevc
        prefs[SettingsKeys.FOCUS_MODE] = s.focusMode.name
        prefs[SettingsKeys.FOCUS_RELEASE_PRIORITY] = s.focusReleasePriority
        prefs[SettingsKeys.AF_LOCK_WHEN_MOVED] = s.afLockWhenMoved
        prefs[SettingsKeys.COLOR_PROFILE] = s.nightPreset.name
        prefs[SettingsKeys.AE_STEP_EV] = s.intervalSeconds
        prefs[SettingsKeys.SHUTTER_SPEED] = s.intervalStop.key()
        prefs[SettingsKeys.EXPOSURE_LOCKED] = s.intervalVideo
        prefs[SettingsKeys.AE_MODE] = s.flash.name
        prefs[SettingsKeys.JPG_POST_PROCESSING] = s.volumeShutter
        prefs[SettingsKeys.TEMPERATURE_K] = s.videoFps
        prefs[SettingsKeys.COLOR_CORRECTION_ENABLED] = s.stabilization
        prefs[SettingsKeys.COLOR_LOCK] = s.hdrVideo
        prefs[SettingsKeys.AF_LOCKED] = s.histogram
        prefs[SettingsKeys.AWB_LOCKED] = s.peaking
        prefs[SettingsKeys.IGNORE_LENS_DIRT] = s.level
        prefs[SettingsKeys.VIDEO_STABILIZATION] = s.bracket.name
        prefs[SettingsKeys.USE_PER_PHOTO_ORIENTATION] = s.zsl
        prefs[SettingsKeys.FLA_HDR_INTEGRATION] = s.ultraHdr
        prefs[SettingsKeys.STABILIZE_RAW] = s.closeUpSwitch
    }
}
