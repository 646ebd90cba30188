/*
 * The app lock's screens and the camera screen's sensor and key hooks:
 * - LockGate wraps the NavHost: while a PIN is enrolled and the lock is closed it shows
 *   PinLockScreen instead (the PIN, and fingerprint unlock once that is on; Back sends the task
 *   to the background through DispatchKinds kind 3).
 * - LockSettingRows are the settings screen's rows: the PIN lock switch, "Change PIN" (both open
 *   PinEditor, which saves through LockSaveCoroutine and BackgroundJob kind 1) and the
 *   fingerprint switch (SensorLockWorker kind 2).
 * - LevelOverlay draws the horizon level from SensorLockWorker kind 0's roll angle;
 *   VolumeShutter registers the shutter for the volume keys through SensorLockWorker kind 1.
 */
package unnamed

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.raldevex.cameractrl.CameraCtrlApp
import com.raldevex.cameractrl.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs

private fun setupOf(activity: Activity) = (activity.application as CameraCtrlApp).getContainer()

/** Shows content only while the app lock is open (no PIN enrolled, or the right PIN entered). */
@Composable
fun LockGate(activity: ComponentActivity, content: @Composable () -> Unit) {
    val controller = setupOf(activity).lockController!!
    if (controller.isLocked()) PinLockScreen(activity, controller) else content()
}

/** Accepts only digits, at most 12 of them. */
private fun pinInput(state: MutableState<String>, text: String) {
    if (text.length <= 12 && text.all { it.isDigit() }) state.value = text
}

@Composable
private fun PinField(state: MutableState<String>, label: String, enabled: Boolean = true) {
    OutlinedTextField(
        state.value, { pinInput(state, it) }, Modifier.fillMaxWidth(), enabled = enabled, label = { Text(label) },
        visualTransformation = PasswordVisualTransformation(), singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
    )
}

@Composable
fun PinLockScreen(activity: ComponentActivity, controller: LockController) {
    val pin = remember { mutableStateOf("") }
    var message by remember { mutableStateOf<String?>(null) }
    var busy by remember { mutableStateOf(false) }
    var remaining by remember { mutableStateOf(controller.lockoutRemaining()) }
    val scope = rememberCoroutineScope()
    val res = activity.resources
    BackHandler { DispatchKinds(3).apply { target = activity }.produce() }
    LaunchedEffect(remaining > 0) {
        while (remaining > 0) {
            delay(minOf(remaining, 1000L))
            remaining = controller.lockoutRemaining()
        }
    }
    Column(
        Modifier.fillMaxSize().safeDrawingPadding().padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.lock_title), style = MaterialTheme.typography.titleLarge)
        PinField(pin, stringResource(R.string.lock_pin), enabled = remaining == 0L && !busy)
        if (remaining > 0) {
            Text(stringResource(R.string.lock_locked_out, (remaining + 999) / 1000), color = MaterialTheme.colorScheme.error)
        } else if (message != null) {
            Text(message!!, color = MaterialTheme.colorScheme.error)
        }
        Button({
            busy = true
            val typed = pin.value
            scope.launch {
                // PBKDF2's 120,000 rounds are kept off the main thread.
                val unlocked = withContext(Dispatchers.Default) { controller.unlock(typed) }
                busy = false
                if (!unlocked) {
                    pin.value = ""
                    remaining = controller.lockoutRemaining()
                    message = res.getString(R.string.lock_wrong_pin, controller.failures())
                }
            }
        }, enabled = pin.value.length >= 6 && remaining == 0L && !busy) { Text(stringResource(R.string.lock_unlock)) }
        if (controller.bioEnrolled?.value == true && !controller.keyStale.value) {
            TextButton({
                val cipher = controller.unlockCipher()
                if (cipher == null) {
                    message = res.getString(R.string.lock_fingerprint_unavailable)
                } else {
                    val callback = PromptCallback(9)
                    callback.state = setupOf(activity)
                    callback.context = activity
                    BiometricPrompter.authenticate(activity, res.getString(R.string.lock_fingerprint_unlock_title),
                        res.getString(R.string.lock_fingerprint_enable_subtitle), cipher, PromptConfig(19), callback)
                }
            }) { Text(stringResource(R.string.lock_use_fingerprint)) }
        }
    }
}

/** The app-lock rows of the settings screen. */
@Composable
fun LockSettingRows(activity: ComponentActivity) {
    val setup = setupOf(activity)
    val controller = setup.lockController!!
    val enrolled = controller.pinEnrolled!!.value
    val lockState = remember(enrolled) { mutableStateOf(enrolled) }
    var editing by remember { mutableStateOf(false) }
    val host = remember { SnackbarHostState() }
    val hasBiometrics = remember { controller.refreshBiometrics(); controller.biometrics != null }
    settingToggle(stringResource(R.string.lock_pin_setting), stringResource(R.string.lock_pin_setting_sub), lockState.value, onChange = Function1Bridge { on ->
        if (on == true) {
            lockState.value = true
            editing = true
        } else {
            controller.clear()
        }
        kotlin.Unit
    })
    if (enrolled) {
        Box(Modifier.padding(horizontal = 16.dp)) { optionRow(stringResource(R.string.lock_change_pin), action = { editing = true }) }
        if (hasBiometrics) {
            settingToggle(stringResource(R.string.lock_fingerprint), stringResource(R.string.lock_fingerprint_sub),
                controller.bioEnrolled!!.value, onChange = Function1Bridge { checked ->
                    val worker = SensorLockWorker(2)
                    worker.enabled = enrolled
                    worker.target = activity
                    worker.state = setup
                    worker.invoke(checked)
                })
        }
    }
    if (editing) {
        PinEditor(activity, setup, lockState, host) {
            editing = false
            lockState.value = controller.pinEnrolled!!.value
        }
    }
    SnackbarHost(host)
}

/** Saves the PIN typed twice (BackgroundJob kind 1 through LockSaveCoroutine); closes when it is saved. */
@Composable
private fun PinEditor(activity: ComponentActivity, setup: SetupState, lockState: MutableState<Boolean>, host: SnackbarHostState, close: () -> Unit) {
    val first = remember { mutableStateOf("") }
    val second = remember { mutableStateOf("") }
    val error: MessageSink = remember { mutableStateOf(null) }
    var busy by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val differ = stringResource(R.string.lock_pins_differ)
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(R.string.lock_set_pin), style = MaterialTheme.typography.titleMedium)
        PinField(first, stringResource(R.string.lock_new_pin), !busy)
        PinField(second, stringResource(R.string.lock_confirm_pin), !busy)
        error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            TextButton({ close() }, enabled = !busy) { Text(stringResource(android.R.string.cancel)) }
            Button({
                if (first.value != second.value) {
                    error.value = differ
                    return@Button
                }
                error.value = null
                busy = true
                val job = scope.launch(block = LockSaveCoroutine(savePin(setup), first.value, activity, lockState, host, scope,
                    first, second, error, null).asBlock())
                job.invokeOnCompletion {
                    busy = false
                    if (error.value == null) close()
                }
            }, enabled = !busy && first.value.length >= 6) { Text(stringResource(R.string.lock_save)) }
        }
    }
}

/** The save action: BackgroundJob kind 1 on the default dispatcher (PBKDF2 and key-store work). */
private fun savePin(setup: SetupState): Function2Bridge {
    val block: suspend (Any?) -> Any? = { pin ->
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.Default, BackgroundJob(setup, pin, null, 1) as suspend CoroutineScope.() -> Any?)
    }
    @Suppress("UNCHECKED_CAST")
    return Function2Bridge { pin, continuation -> (block as (Any?, Any?) -> Any?)(pin, continuation) }
}

@Suppress("UNCHECKED_CAST")
private fun LockSaveCoroutine.asBlock() = this as suspend CoroutineScope.() -> Unit

/** The horizon level over the preview while the Level setting is on (SensorLockWorker kind 0). */
@Composable
fun LevelOverlay(enabled: Boolean, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val roll = remember { mutableStateOf<Any?>(null) }
    DisposableEffect(enabled) {
        val worker = SensorLockWorker(0)
        worker.enabled = enabled
        worker.target = context
        worker.state = roll
        worker.invoke(this) as DisposableEffectResult
    }
    val angle = roll.value as Float? ?: return
    // The nearest of upright, either landscape or upside down is the reference the line levels to.
    val tilt = angle - Math.round(angle / 90f) * 90f
    val level = abs(tilt) < 1f
    Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Canvas(Modifier.fillMaxWidth(0.4f).height(4.dp).graphicsLayer { rotationZ = -tilt }) {
            val y = size.height / 2
            drawLine(if (level) Color(0xFF4CAF50) else Color.White, Offset(0f, y), Offset(size.width, y), strokeWidth = 2.dp.toPx())
        }
    }
}

/** Lets the volume keys fire onShutter while enabled (the Volume shutter setting) and this screen is shown. */
@Composable
fun VolumeShutter(enabled: Boolean, onShutter: () -> Unit) {
    val flag = remember { SettingsFlag() }
    flag.action = onShutter
    DisposableEffect(enabled) {
        val worker = SensorLockWorker(1)
        worker.enabled = enabled
        worker.target = KeyEventHandler.holder
        worker.state = flag
        worker.invoke(this) as DisposableEffectResult
    }
}
