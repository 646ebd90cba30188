/*
 * The camera of the main screen. One CameraScreen lives in each activity's ViewModelStore, so the
 * mode screen (which chooses mode, camera and settings) and the preview's TextureView listener
 * (which only has the view's context, that is the activity) reach the same CameraController. The
 * camera is open while both a preview surface and a chosen configuration exist: select reopens it
 * for a new mode or camera, surfaceDestroyed closes it, and clearing the store ends its thread. It
 * also holds the screen's CaptureSettings and the preview view.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.graphics.SurfaceTexture
import android.view.TextureView
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class CameraScreen(app: Application) : AndroidViewModel(app) {
    @JvmField val controller = CameraController(app)
    @JvmField @Volatile var texture: SurfaceTexture? = null
    @JvmField @Volatile var config: CaptureConfig? = null
    /** The manual controls and zoom the requests apply (the zoom steps write it through BackgroundJob kind 3). */
    @JvmField val captureSettings = mutableStateOf(CaptureSettings())
    /** The preview's TextureView while it has a surface, which the viewfinder aids sample. */
    @JvmField val preview = mutableStateOf<TextureView?>(null)

    fun surfaceAvailable(texture: SurfaceTexture) {
        this.texture = texture
        open()
    }

    fun surfaceDestroyed() {
        texture = null
        controller.closeCamera()
    }

    /** The configuration to open with; the camera reopens when a surface is there. */
    fun select(config: CaptureConfig) {
        this.config = config
        open()
    }

    private fun open() {
        val texture = texture ?: return
        val config = config ?: return
        controller.openCamera(config, texture)
    }

    override fun onCleared() {
        controller.closeCamera()
        controller.backgroundHandler.post { controller.backgroundThread.quitSafely() }
    }

    companion object {
        /** The CameraScreen of the activity behind context, or null outside an activity. */
        @JvmStatic
        fun of(context: Context): CameraScreen? {
            val owner = ActivityUtils.findActivity(context) as? ViewModelStoreOwner ?: return null
            return ViewModelProvider(owner)[CameraScreen::class.java]
        }
    }
}
