/*
 * CaptureActivity's parts and the audio permission of video mode. CaptureOptions
 * tells how the activity was started: over the lock screen (secure), and the answer to a capture
 * request (capture, a CaptureRequestAnswer of kind 11; null when the launch is not one). CaptureRoot is the content
 * (CaptureActivityContent kind 0): the preview and the shutter; for a capture request the photo taken goes to CaptureRequestAnswer, which
 * delivers it through CaptureCoroutine (to the caller's output Uri, or inline as "data") and ends
 * the activity with its result; otherwise the photo is saved, and a secure launch shows no earlier
 * captures. ScreenOffReceiver ends a secure launch when the screen goes off. AudioSettings and iy0
 * are what CaptureCoroutine mode 0 reads: whether sound is muted, and the permission launcher.
 */
package unnamed

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.raldevex.cameractrl.CameraCtrlApp
import com.raldevex.cameractrl.CaptureActivity
import com.raldevex.cameractrl.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** CaptureActivity's companion; it holds nothing. */
class CaptureCompanion

class CaptureOptions(@JvmField val secure: Boolean, @JvmField val capture: CaptureRequestAnswer?)

/** Discards a Result box. */
object ResultBox {
    @JvmStatic fun a(result: Any?): Any? = result
}

/** Whether video is recorded without sound, so that no microphone permission is asked. */
class AudioSettings(@JvmField val muted: Boolean)

/** A permission request launcher; v0 asks for the permission. */
class iy0(@JvmField val launcher: ActivityResultLauncher<String>) {
    fun v0(permission: Any?) = launcher.launch(permission as String)
}

/** Finishes the activity when the screen goes off. */
class ScreenOffReceiver(@JvmField val activity: Activity) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_SCREEN_OFF) activity.finish()
    }
}

/**
 * Kind 11: answers the capture request of e (the activity) with the JPEG bytes it is given (null
 * when the capture failed), written to f (the caller's output Uri) or returned inline.
 */
class CaptureRequestAnswer(@JvmField val kind: Byte) : Function1Bridge {
    @JvmField var e: Any? = null
    @JvmField var f: Any? = null

    @Suppress("UNCHECKED_CAST")
    override fun i(p: Any?): Any? {
        val activity = e as CaptureActivity
        val bytes = p as ByteArray?
        activity.lifecycleScope.launch {
            val data = if (bytes == null) null
                else withContext(Dispatchers.IO, CaptureCoroutine(f as Uri?, activity, bytes, null) as suspend CoroutineScope.() -> Any?)
            if (data is Intent) activity.setResult(Activity.RESULT_OK, data) else activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
        }
        return Unit
    }
}

/** CaptureActivity's screen: the first back camera's preview and the shutter. */
@Composable
fun CaptureRoot(activity: CaptureActivity, secure: Boolean, options: CaptureOptions) {
    MaterialTheme(colorScheme = darkColorScheme(background = Color.Black, surface = Color.Black)) {
        Surface(Modifier.fillMaxSize()) {
            val settings by (activity.application as CameraCtrlApp).getContainer().controller!!.settingsFlow!!.collectAsState()
            val screen = remember { CameraScreen.of(activity)!! }
            val camera = remember { getCameraInfos(activity).let { all -> all.firstOrNull { it.lensFacing == CameraCharacteristics.LENS_FACING_BACK } ?: all.firstOrNull() } }
            val state by screen.controller._uiState.collectAsState()
            val scope = rememberCoroutineScope()
            SideEffect {
                screen.controller.soundEnabled = settings.shutterSound
                screen.controller.flashMode = settings.flash
            }
            val config = camera?.let { CaptureConfig.of(ScanMode.PHOTO, it, settings) }
            LaunchedEffect(config) { if (config != null) screen.select(config) }
            Column(Modifier.fillMaxSize().safeDrawingPadding()) {
                Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
                    IntervalScreenKt.ScreenPreview(0, currentComposer)
                    FocusTapArea(screen.controller)
                    val error = state.error ?: if (camera == null) R.string.err_open else null
                    if (error != null) Text(stringResource(error), Modifier.background(Color(0xAA000000)).padding(12.dp))
                }
                Row(Modifier.fillMaxWidth().padding(8.dp), Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally), Alignment.CenterVertically) {
                    if (!secure) save(state.lastUri, state.lastIsVideo, state.busy)
                    optionRow(stringResource(R.string.shutter), enabled = state.ready && !state.busy, action = {
                        val answer = options.capture
                        if (answer == null) {
                            screen.controller.backgroundHandler.post(CaptureTask(1, screen.controller, null, null, true, null, null))
                        } else {
                            scope.launch { answer.i(screen.controller.awaitCapture(false)?.data) }
                        }
                    })
                }
            }
        }
    }
}
