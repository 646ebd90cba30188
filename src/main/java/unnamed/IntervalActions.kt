/*
 * The small actions of the interval and night screens. ModeChoice is the click of one choice
 * button: kinds 0, 1 and 2 hand the settings update (first) a transform that sets the interval
 * seconds, the stop condition or the video flag to second; kinds 5 and 6 hand the night-mode
 * callback (first) HANDHELD or TRIPOD. StateLambda switches the running view's dimmed state (first):
 * kind 13 toggles it, kind 14 dims. ViewLambda kind 18 keeps the screen on while the running view
 * is shown. ActivityLambda kind 12 lowers the window's brightness while the view is dimmed.
 * CheckLambda kind 7 is the camera preview's view factory: a TextureView whose PreviewSurfaceListener
 * opens the activity's camera (CameraScreen) on its surface and closes it when the surface goes.
 * IntervalCompanion is IntervalService's companion: start begins an interval run on the camera with
 * the given id (cameraExtra in the service's intent).
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.SurfaceTexture
import android.view.TextureView
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.raldevex.cameractrl.interval.IntervalService

class ModeChoice(@JvmField val kind: Byte) : Producer {
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null

    override fun produce(): Any? {
        val callback = first as Invokable
        val value = second
        return when (kind.toInt()) {
            0 -> callback.invoke(Function1Bridge { (it as CameraSettings).copy(intervalSeconds = value as Int) })
            1 -> callback.invoke(Function1Bridge { (it as CameraSettings).copy(intervalStop = value as IntervalStop) })
            2 -> callback.invoke(Function1Bridge { (it as CameraSettings).copy(intervalVideo = value as Boolean) })
            5 -> callback.invoke(NightPreset.HANDHELD)
            else -> callback.invoke(NightPreset.TRIPOD)
        }
    }
}

class StateLambda(@JvmField val kind: Byte) : Producer {
    @JvmField var first: Any? = null

    override fun produce(): Any? {
        @Suppress("UNCHECKED_CAST")
        val dimmed = first as MutableState<Boolean>
        dimmed.value = if (kind.toInt() == 13) !dimmed.value else true
        return Unit
    }
}

class ViewLambda(@JvmField val kind: Byte) : Invokable {
    @JvmField var first: Any? = null

    override fun invoke(p1: Any?): Any? {
        val view = first as View
        view.keepScreenOn = true
        return (p1 as DisposableEffectScope).onDispose { view.keepScreenOn = false }
    }
}

class ActivityLambda(@JvmField val kind: Byte) : Invokable {
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null

    override fun invoke(p1: Any?): Any? {
        val window = (first as Activity?)?.window
        val dimmed = (second as State<*>).value == true
        if (window != null && dimmed) setBrightness(window, DIM_BRIGHTNESS)
        return (p1 as DisposableEffectScope).onDispose {
            if (window != null && dimmed) setBrightness(window, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE)
        }
    }

    private fun setBrightness(window: Window, brightness: Float) {
        window.attributes = window.attributes.apply { screenBrightness = brightness }
    }

    private companion object {
        /** The lowest brightness short of turning the backlight off. */
        const val DIM_BRIGHTNESS = 0.01f
    }
}

class CheckLambda(@JvmField val kind: Byte) : Invokable {
    override fun invoke(p1: Any?): Any? {
        val context = p1 as Context
        return TextureView(context).apply { surfaceTextureListener = PreviewSurfaceListener(context, this) }
    }
}

/** Opens the camera of the activity behind context on the preview surface while the surface exists. */
class PreviewSurfaceListener(@JvmField val context: Context, @JvmField val view: TextureView) : TextureView.SurfaceTextureListener {
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        CameraScreen.of(context)?.run {
            preview.value = view
            surfaceAvailable(surface)
        }
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        CameraScreen.of(context)?.preview?.value = null
        CameraScreen.of(context)?.surfaceDestroyed()
        // The camera thread may still be drawing into it; the view releases the texture.
        return true
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
}

open class IntervalCompanion {
    @JvmField val cameraExtra = "camera"

    fun start(context: Context, cameraId: String) {
        context.startForegroundService(Intent(context, IntervalService::class.java).putExtra(cameraExtra, cameraId))
    }
}
