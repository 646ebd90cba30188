/*
 * The settings repository. store is the DataStore's preferences mapped to CameraSettings;
 * settingsFlow (also reached as settings) holds the current value, and settingsState (also flag)
 * turns true once the stored settings have been read. update writes a change through
 * SettingsWriter.updateSettings, and the store's next value then reaches settingsFlow.
 */
package unnamed

import com.raldevex.cameractrl.CameraCtrlApp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class SettingsRepository {
    @JvmField var app: CameraCtrlApp? = null
    @JvmField var store: Flow<Any?>? = null
    @JvmField var settingsFlow: MutableStateFlow<CameraSettings>? = null
    @JvmField var settingsState: MutableStateFlow<Boolean>? = null
    @JvmField var settings: MutableStateFlow<CameraSettings>? = null
    @JvmField var flag: MutableStateFlow<Boolean>? = null

    suspend fun update(transform: (CameraSettings) -> CameraSettings) {
        val writer = SettingsWriter()
        writer.a = app
        suspendCoroutineUninterceptedOrReturn<Any?> { writer.updateSettings(Function1Bridge { transform(it as CameraSettings) }, it) }
    }
}
