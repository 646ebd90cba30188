/*
 * Turns stored key-value settings into a CameraSettings value, and writes settings changes through
 * the app's settings data store. The instance keeps six untyped slots, a to f, that its overrides
 * cast on every call, so each slot must hold the expected type before b, e or updateSettings runs.
 * updateSettings is a resumable state machine: the first call starts the store write, and a resume
 * finishes it.
 */
package unnamed

import com.raldevex.cameractrl.CameraCtrlApp
import java.io.IOException

class w10 : np1 {

    companion object {
        /**
         * Each key falls back to a default when its lookup gives null. Enum fields also fall back
         * when the stored name matches no constant, except rawFormat, which stays null unless the
         * name matches a supported RawFormat. Numbers are checked too: resolutionLevel defaults to
         * 95 and is clamped, so 120 becomes 100 and 50 becomes 80. facing keeps only 0, 3 or 10,
         * so 5 becomes 0. aeStepEv and temperatureK must appear in their allowed lists, else they
         * become 5 and 30. An unparsable shutter speed gives FixedShutterSpeed(300). A stored
         * value of the wrong type makes its cast throw.
         */
        @JvmStatic
        fun parseSettings(d: d31): CameraSettings = CameraSettings(
            imageFormat = (d.c(SettingsKeys.IMAGE_FORMAT) as String?)
                ?.let { n -> ImageFormat.values().firstOrNull { it.name == n } }
                ?: ImageFormat.RAW_JPEG,
            rawFormat = (d.c(SettingsKeys.RAW_FORMAT) as String?)
                ?.let { n -> RawFormat.entries.firstOrNull { it.name == n && it.supported } },
            superResolution = (d.c(SettingsKeys.SUPER_RESOLUTION) as Boolean?) ?: false,
            resolutionLevel = ((d.c(SettingsKeys.RESOLUTION_LEVEL) as Int?) ?: 95).coerceIn(80, 100),
            earlyCapture = (d.c(SettingsKeys.EARLY_CAPTURE) as Boolean?) ?: true,
            zoomOutEnabled = (d.c(SettingsKeys.ZOOM_OUT_ENABLED) as Boolean?) ?: false,
            facing = ((d.c(SettingsKeys.FACING) as Int?) ?: 0).takeIf { it in listOf(0, 3, 10) } ?: 0,
            ois = (d.c(SettingsKeys.OIS) as Boolean?) ?: true,
            eis = (d.c(SettingsKeys.EIS) as Boolean?) ?: true,
            focusMode = (d.c(SettingsKeys.FOCUS_MODE) as String?)
                ?.let { n -> FocusMode.values().firstOrNull { it.name == n } }
                ?: FocusMode.IMMEDIATELY,
            focusReleasePriority = (d.c(SettingsKeys.FOCUS_RELEASE_PRIORITY) as Boolean?) ?: false,
            afLockWhenMoved = (d.c(SettingsKeys.AF_LOCK_WHEN_MOVED) as Boolean?) ?: false,
            colorProfile = (d.c(SettingsKeys.COLOR_PROFILE) as String?)
                ?.let { n -> ColorProfile.values().firstOrNull { it.name == n } }
                ?: ColorProfile.HANDHELD,
            aeStepEv = ((d.c(SettingsKeys.AE_STEP_EV) as Int?) ?: 5).takeIf { it in SettingsStore.AE_STEP_VALUES } ?: 5,
            shutterSpeed = ShutterSpeed.parse(d.c(SettingsKeys.SHUTTER_SPEED) as String?) ?: FixedShutterSpeed(300),
            exposureLocked = (d.c(SettingsKeys.EXPOSURE_LOCKED) as Boolean?) ?: true,
            aeMode = (d.c(SettingsKeys.AE_MODE) as String?)
                ?.let { n -> AeMode.values().firstOrNull { it.name == n } }
                ?: AeMode.OFF,
            jpgPostProcessing = (d.c(SettingsKeys.JPG_POST_PROCESSING) as Boolean?) ?: true,
            temperatureK = ((d.c(SettingsKeys.TEMPERATURE_K) as Int?)?.takeIf { it in TemperaturePresets.VALUES }) ?: 30,
            colorCorrectionEnabled = (d.c(SettingsKeys.COLOR_CORRECTION_ENABLED) as Boolean?) ?: true,
            colorLock = (d.c(SettingsKeys.COLOR_LOCK) as Boolean?) ?: false,
            afLocked = (d.c(SettingsKeys.AF_LOCKED) as Boolean?) ?: false,
            awbLocked = (d.c(SettingsKeys.AWB_LOCKED) as Boolean?) ?: false,
            ignoreLensDirt = (d.c(SettingsKeys.IGNORE_LENS_DIRT) as Boolean?) ?: false,
            videoStabilization = (d.c(SettingsKeys.VIDEO_STABILIZATION) as String?)
                ?.let { n -> VideoStabilization.values().firstOrNull { it.name == n } }
                ?: VideoStabilization.OFF,
            usePerPhotoOrientation = (d.c(SettingsKeys.USE_PER_PHOTO_ORIENTATION) as Boolean?) ?: true,
            flaHdrIntegration = (d.c(SettingsKeys.FLA_HDR_INTEGRATION) as Boolean?) ?: false,
            stabilizeRaw = (d.c(SettingsKeys.STABILIZE_RAW) as Boolean?) ?: true,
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
