/*
 * Turns stored key-value settings into a CameraSettings value, and writes settings changes through
 * the app's settings data store. The instance keeps six untyped slots, a to f, that its overrides
 * cast on every call, so each slot must hold the expected type before b, e or updateSettings runs.
 * updateSettings is a resumable state machine: the first call starts the store write, and a resume
 * finishes it.
 */
package unnamed

import androidx.datastore.preferences.core.Preferences
import com.raldevex.cameractrl.CameraCtrlApp
import java.io.IOException

class w10 : np1 {

    companion object {
        /**
         * Each key falls back to a default when its lookup gives null. Enum fields also fall back
         * when the stored name matches no constant, except rawProfile, which stays null unless the
         * name matches an available RawFormat. Numbers are checked too: jpegQuality defaults to
         * 95 and is clamped, so 120 becomes 100 and 50 becomes 80. timer keeps only 0, 3 or 10,
         * so 5 becomes 0. intervalSeconds and videoFps must appear in their allowed lists, else they
         * become 5 and 30. An unparsable interval stop gives ShotCountLimit(300). A stored
         * value of the wrong type makes its cast throw.
         */
        @JvmStatic
        fun parseSettings(d: Preferences): CameraSettings = CameraSettings(
            format = (d[SettingsKeys.IMAGE_FORMAT] as String?)
                ?.let { n -> ImageFormat.values().firstOrNull { it.name == n } }
                ?: ImageFormat.RAW_JPEG,
            rawProfile = (d[SettingsKeys.RAW_FORMAT] as String?)
                ?.let { n -> RawFormat.entries.firstOrNull { it.name == n && it.available } },
            maxRes = (d[SettingsKeys.SUPER_RESOLUTION] as Boolean?) ?: false,
            jpegQuality = ((d[SettingsKeys.RESOLUTION_LEVEL] as Int?) ?: 95).coerceIn(80, 100),
            shutterSound = (d[SettingsKeys.EARLY_CAPTURE] as Boolean?) ?: true,
            grid = (d[SettingsKeys.ZOOM_OUT_ENABLED] as Boolean?) ?: false,
            timer = ((d[SettingsKeys.FACING] as Int?) ?: 0).takeIf { it in listOf(0, 3, 10) } ?: 0,
            videoUhd = (d[SettingsKeys.OIS] as Boolean?) ?: true,
            hevc = (d[SettingsKeys.EIS] as Boolean?) ?: true,
            focusMode = (d[SettingsKeys.FOCUS_MODE] as String?)
                ?.let { n -> FocusMode.values().firstOrNull { it.name == n } }
                ?: FocusMode.IMMEDIATELY,
            focusReleasePriority = (d[SettingsKeys.FOCUS_RELEASE_PRIORITY] as Boolean?) ?: false,
            afLockWhenMoved = (d[SettingsKeys.AF_LOCK_WHEN_MOVED] as Boolean?) ?: false,
            nightPreset = (d[SettingsKeys.COLOR_PROFILE] as String?)
                ?.let { n -> ColorProfile.values().firstOrNull { it.name == n } }
                ?: ColorProfile.HANDHELD,
            intervalSeconds = ((d[SettingsKeys.AE_STEP_EV] as Int?) ?: 5).takeIf { it in IntervalOptions.seconds } ?: 5,
            intervalStop = IntervalStopCompanion.fromKey(d[SettingsKeys.SHUTTER_SPEED] as String?) ?: ShotCountLimit(300),
            intervalVideo = (d[SettingsKeys.EXPOSURE_LOCKED] as Boolean?) ?: true,
            flash = (d[SettingsKeys.AE_MODE] as String?)
                ?.let { n -> AeMode.values().firstOrNull { it.name == n } }
                ?: AeMode.OFF,
            volumeShutter = (d[SettingsKeys.JPG_POST_PROCESSING] as Boolean?) ?: true,
            videoFps = ((d[SettingsKeys.TEMPERATURE_K] as Int?)?.takeIf { it in FpsValues.supported }) ?: 30,
            stabilization = (d[SettingsKeys.COLOR_CORRECTION_ENABLED] as Boolean?) ?: true,
            hdrVideo = (d[SettingsKeys.COLOR_LOCK] as Boolean?) ?: false,
            histogram = (d[SettingsKeys.AF_LOCKED] as Boolean?) ?: false,
            peaking = (d[SettingsKeys.AWB_LOCKED] as Boolean?) ?: false,
            level = (d[SettingsKeys.IGNORE_LENS_DIRT] as Boolean?) ?: false,
            bracket = (d[SettingsKeys.VIDEO_STABILIZATION] as String?)
                ?.let { n -> VideoStabilization.values().firstOrNull { it.name == n } }
                ?: VideoStabilization.OFF,
            zsl = (d[SettingsKeys.USE_PER_PHOTO_ORIENTATION] as Boolean?) ?: true,
            ultraHdr = (d[SettingsKeys.FLA_HDR_INTEGRATION] as Boolean?) ?: false,
            closeUpSwitch = (d[SettingsKeys.STABILIZE_RAW] as Boolean?) ?: true,
        )
    }

    var a: Any? = null
    var b: Any? = null
    var c: Any? = null
    var d: Any? = null
    var e: Any? = null
    var f: Any? = null

    override fun b(): Boolean = (d as ec1).value as Boolean

    override fun d(q: q31, tf: tf0, continuation: bx): Any? {
        val o = np.t(TaskBlock(this, q, tf, null, 15), continuation)
        if (o === rx.COROUTINE_SUSPENDED) {
            return o
        }
        return n82.a
    }

    override fun e(f: Float): Float = ((a as pf0).i(f) as Number).toFloat()

    fun updateSettings(pf: pf0, ax: ax): Any? {
        val continuation: UpdateSettingsContinuation
        // The sign bit of label marks a continuation that is being resumed into this call. The bit
        // is cleared and the same object is reused, so its label picks the branch below. Otherwise
        // a new continuation wraps ax.
        if (ax is UpdateSettingsContinuation && (ax.label and Int.MIN_VALUE) != 0) {
            ax.label -= Int.MIN_VALUE
            continuation = ax
        } else {
            continuation = UpdateSettingsContinuation(this, ax)
        }
        val result = continuation.result
        val marker = rx.COROUTINE_SUSPENDED
        when (continuation.label) {
            0 -> {
                ja1.B(result)
                try {
                    val store = SettingsStore.dataStore(a as CameraCtrlApp)
                    val edit = EditBlock(pf, this, null, 5)
                    // label is set to 1 before store.c is called, so a resume after suspension
                    // enters the branch that only collects the result instead of starting a second
                    // write.
                    continuation.label = 1
                    if (store.c(TaskBlock(edit, null, 21), continuation) === marker) {
                        return marker
                    }
                } catch (e: IOException) {
                    // write failures are ignored
                }
            }
            1 -> {
                try {
                    ja1.B(result)
                } catch (e: IOException) {
                    // write failures are ignored
                }
            }
            else -> {
                // Any other label is a state this method never sets; that case logs an error and
                // returns null instead of n82.a.
                Logger.error("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // A completed write and a dropped IOException both end here with n82.a, so the caller
        // cannot tell them apart.
        return n82.a
    }
}
