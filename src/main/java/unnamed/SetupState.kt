/*
 * The app-wide container that CameraCtrlApp builds once per process: the application, the shared
 * coroutine scope, the settings repository, the lock controller and the lazily built interval
 * recorder (lazyRecorder). Reached through CameraCtrlApp.getContainer().
 */
package unnamed

import com.raldevex.cameractrl.CameraCtrlApp
import kotlinx.coroutines.CoroutineScope

class SetupState(@JvmField val kind: Int) {
    @JvmField var app: CameraCtrlApp? = null
    @JvmField var scope: CoroutineScope? = null
    @JvmField var controller: SettingsRepository? = null
    @JvmField var lockController: LockController? = null
    @JvmField var lazyRecorder: Lazy<Any?>? = null
}
