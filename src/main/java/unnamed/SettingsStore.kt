/*
 * The app's preferences DataStore ("settings") and the keys of each stored CameraSettings field.
 * w10.parseSettings reads the keys; EditBlock writes them.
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
    val IMAGE_FORMAT = stringPreferencesKey("format")
    val RAW_FORMAT = stringPreferencesKey("raw_profile")
    val SUPER_RESOLUTION = booleanPreferencesKey("max_res")
    val RESOLUTION_LEVEL = intPreferencesKey("jpeg_quality")
    val EARLY_CAPTURE = booleanPreferencesKey("shutter_sound")
    val ZOOM_OUT_ENABLED = booleanPreferencesKey("grid")
    val FACING = intPreferencesKey("timer")
    val OIS = booleanPreferencesKey("video_uhd")
    val EIS = booleanPreferencesKey("hevc")
    val FOCUS_MODE = stringPreferencesKey("focus_mode")
    val FOCUS_RELEASE_PRIORITY = booleanPreferencesKey("focus_release_priority")
    val AF_LOCK_WHEN_MOVED = booleanPreferencesKey("af_lock_when_moved")
    val COLOR_PROFILE = stringPreferencesKey("night_preset")
    val AE_STEP_EV = intPreferencesKey("interval_seconds")
    val SHUTTER_SPEED = stringPreferencesKey("interval_stop")
    val EXPOSURE_LOCKED = booleanPreferencesKey("interval_video")
    val AE_MODE = stringPreferencesKey("flash")
    val JPG_POST_PROCESSING = booleanPreferencesKey("volume_shutter")
    val TEMPERATURE_K = intPreferencesKey("video_fps")
    val COLOR_CORRECTION_ENABLED = booleanPreferencesKey("stabilization")
    val COLOR_LOCK = booleanPreferencesKey("hdr_video")
    val AF_LOCKED = booleanPreferencesKey("histogram")
    val AWB_LOCKED = booleanPreferencesKey("peaking")
    val IGNORE_LENS_DIRT = booleanPreferencesKey("level")
    val VIDEO_STABILIZATION = stringPreferencesKey("bracket")
    val USE_PER_PHOTO_ORIENTATION = booleanPreferencesKey("zsl")
    val FLA_HDR_INTEGRATION = booleanPreferencesKey("ultra_hdr")
    val STABILIZE_RAW = booleanPreferencesKey("close_up_switch")
}

/** updateData, called with an explicit continuation. */
@Suppress("UNCHECKED_CAST")
fun DataStore<Preferences>.c(transform: suspend (Any?) -> Any?, continuation: Continuation<Any?>): Any? =
    (suspend { updateData(transform as suspend (Preferences) -> Preferences) }).startCoroutineUninterceptedOrReturn(continuation)
