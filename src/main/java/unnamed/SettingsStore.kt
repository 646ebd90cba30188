/*
 * The app's preferences DataStore ("settings") and the keys of each stored CameraSettings field.
 * SettingsWriter.parseSettings reads the keys; EditBlock writes them.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

object SettingsStore {
    private val Context.settingsStore by preferencesDataStore("settings")

    @JvmStatic
    fun dataStore(context: Context): DataStore<Preferences> = context.applicationContext.settingsStore
}

object SettingsKeys {
    val FORMAT = stringPreferencesKey("format")
    val RAW_PROFILE = stringPreferencesKey("raw_profile")
    val MAX_RES = booleanPreferencesKey("max_res")
    val JPEG_QUALITY = intPreferencesKey("jpeg_quality")
    val SHUTTER_SOUND = booleanPreferencesKey("shutter_sound")
    val GRID = booleanPreferencesKey("grid")
    val TIMER = intPreferencesKey("timer")
    val VIDEO_UHD = booleanPreferencesKey("video_uhd")
    val HEVC = booleanPreferencesKey("hevc")
    val FOCUS_MODE = stringPreferencesKey("focus_mode")
    val FOCUS_RELEASE_PRIORITY = booleanPreferencesKey("focus_release_priority")
    val AF_LOCK_WHEN_MOVED = booleanPreferencesKey("af_lock_when_moved")
    val NIGHT_PRESET = stringPreferencesKey("night_preset")
    val INTERVAL_SECONDS = intPreferencesKey("interval_seconds")
    val INTERVAL_STOP = stringPreferencesKey("interval_stop")
    val INTERVAL_VIDEO = booleanPreferencesKey("interval_video")
    val FLASH = stringPreferencesKey("flash")
    val VOLUME_SHUTTER = booleanPreferencesKey("volume_shutter")
    val VIDEO_FPS = intPreferencesKey("video_fps")
    val STABILIZATION = booleanPreferencesKey("stabilization")
    val HDR_VIDEO = booleanPreferencesKey("hdr_video")
    val HISTOGRAM = booleanPreferencesKey("histogram")
    val PEAKING = booleanPreferencesKey("peaking")
    val LEVEL = booleanPreferencesKey("level")
    val BRACKET = stringPreferencesKey("bracket")
    val ZSL = booleanPreferencesKey("zsl")
    val ULTRA_HDR = booleanPreferencesKey("ultra_hdr")
    val CLOSE_UP_SWITCH = booleanPreferencesKey("close_up_switch")
}

/** updateData, called with an explicit continuation. */
@Suppress("UNCHECKED_CAST")
fun DataStore<Preferences>.c(transform: suspend (Any?) -> Any?, continuation: Continuation<Any?>): Any? =
    (suspend { updateData(transform as suspend (Preferences) -> Preferences) }).startCoroutineUninterceptedOrReturn(continuation)
