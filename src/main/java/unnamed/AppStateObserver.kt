/*
 * Watches the whole process: when the app goes to the background the lock closes again.
 */
package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.raldevex.cameractrl.CameraCtrlApp

class AppStateObserver : DefaultLifecycleObserver {
    @JvmField var app: CameraCtrlApp? = null

    override fun onStop(owner: LifecycleOwner) {
        app?.getContainer()?.lockController?.lock()
    }
}
