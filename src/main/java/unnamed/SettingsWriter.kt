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
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.Continuation
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.MutatePriority

class SettingsWriter : ScrollableStateMembers {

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
            format = (d[SettingsKeys.FORMAT] as String?)
                ?.let { n -> ImageFormat.values().firstOrNull { it.name == n } }
                ?: ImageFormat.RAW_JPEG,
            rawProfile = (d[SettingsKeys.RAW_PROFILE] as String?)
                ?.let { n -> RawFormat.entries.firstOrNull { it.name == n && it.available } },
            maxRes = (d[SettingsKeys.MAX_RES] as Boolean?) ?: false,
            jpegQuality = ((d[SettingsKeys.JPEG_QUALITY] as Int?) ?: 95).coerceIn(80, 100),
            shutterSound = (d[SettingsKeys.SHUTTER_SOUND] as Boolean?) ?: true,
            grid = (d[SettingsKeys.GRID] as Boolean?) ?: false,
            timer = ((d[SettingsKeys.TIMER] as Int?) ?: 0).takeIf { it in listOf(0, 3, 10) } ?: 0,
            videoUhd = (d[SettingsKeys.VIDEO_UHD] as Boolean?) ?: true,
            hevc = (d[SettingsKeys.HEVC] as Boolean?) ?: true,
            focusMode = (d[SettingsKeys.FOCUS_MODE] as String?)
                ?.let { n -> FocusMode.values().firstOrNull { it.name == n } }
                ?: FocusMode.IMMEDIATELY,
            focusReleasePriority = (d[SettingsKeys.FOCUS_RELEASE_PRIORITY] as Boolean?) ?: false,
            afLockWhenMoved = (d[SettingsKeys.AF_LOCK_WHEN_MOVED] as Boolean?) ?: false,
            nightPreset = (d[SettingsKeys.NIGHT_PRESET] as String?)
                ?.let { n -> ColorProfile.values().firstOrNull { it.name == n } }
                ?: ColorProfile.HANDHELD,
            intervalSeconds = ((d[SettingsKeys.INTERVAL_SECONDS] as Int?) ?: 5).takeIf { it in IntervalOptions.seconds } ?: 5,
            intervalStop = IntervalStopCompanion.fromKey(d[SettingsKeys.INTERVAL_STOP] as String?) ?: ShotCountLimit(300),
            intervalVideo = (d[SettingsKeys.INTERVAL_VIDEO] as Boolean?) ?: true,
            flash = (d[SettingsKeys.FLASH] as String?)
                ?.let { n -> AeMode.values().firstOrNull { it.name == n } }
                ?: AeMode.OFF,
            volumeShutter = (d[SettingsKeys.VOLUME_SHUTTER] as Boolean?) ?: true,
            videoFps = ((d[SettingsKeys.VIDEO_FPS] as Int?)?.takeIf { it in FpsValues.supported }) ?: 30,
            stabilization = (d[SettingsKeys.STABILIZATION] as Boolean?) ?: true,
            hdrVideo = (d[SettingsKeys.HDR_VIDEO] as Boolean?) ?: false,
            histogram = (d[SettingsKeys.HISTOGRAM] as Boolean?) ?: false,
            peaking = (d[SettingsKeys.PEAKING] as Boolean?) ?: false,
            level = (d[SettingsKeys.LEVEL] as Boolean?) ?: false,
            bracket = (d[SettingsKeys.BRACKET] as String?)
                ?.let { n -> VideoStabilization.values().firstOrNull { it.name == n } }
                ?: VideoStabilization.OFF,
            zsl = (d[SettingsKeys.ZSL] as Boolean?) ?: true,
            ultraHdr = (d[SettingsKeys.ULTRA_HDR] as Boolean?) ?: false,
            closeUpSwitch = (d[SettingsKeys.CLOSE_UP_SWITCH] as Boolean?) ?: true,
        )
    }

    var a: Any? = null
    var b: Any? = null
    var c: Any? = null
    var d: Any? = null
    var e: Any? = null
    var f: Any? = null

    override fun b(): Boolean = (d as MutableState<Any?>).value as Boolean

    override fun d(q: MutatePriority, tf: Function2Bridge, continuation: Continuation<Any?>): Any? {
        val o = np.t(TaskBlock(this, q, tf, null, 15), continuation)
        if (o === COROUTINE_SUSPENDED) {
            return o
        }
        return Unit
    }

    override fun e(f: Float): Float = ((a as Function1Bridge).i(f) as Number).toFloat()

    fun updateSettings(pf: Function1Bridge, completion: Continuation<Any?>): Any? {
        val continuation: UpdateSettingsContinuation
        // The sign bit of label marks a continuation that is being resumed into this call. The bit
        // is cleared and the same object is reused, so its label picks the branch below. Otherwise
        // a new continuation wraps completion.
        if (completion is UpdateSettingsContinuation && (completion.label and Int.MIN_VALUE) != 0) {
            completion.label -= Int.MIN_VALUE
            continuation = completion
        } else {
            continuation = UpdateSettingsContinuation(this, completion)
        }
        val result = continuation.result
        val marker = COROUTINE_SUSPENDED
        when (continuation.label) {
            0 -> {
                ErrorMapper.throwOnFailure(result)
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
                    ErrorMapper.throwOnFailure(result)
                } catch (e: IOException) {
                    // write failures are ignored
                }
            }
            else -> {
                // Any other label is a state this method never sets; that case logs an error and
                // returns null instead of Unit.
                Logger.error("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // A completed write and a dropped IOException both end here with Unit, so the caller
        // cannot tell them apart.
        return Unit
    }
}
