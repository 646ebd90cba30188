/*
 * The small pieces that SensorLockWorker, LockSaveCoroutine and the lock screens hand around:
 * - ShakeListener (despite its name) turns gravity readings into the level indicator's roll angle;
 *   SensorRegistration unregisters it again, EmptyRegistration stands for "nothing registered".
 * - ViewModelHolder keeps the registry of volume-key listeners (CallbackEvent, each with the
 *   SettingsFlag that holds the screen's current shutter action); ResultHolder kind 3 removes one.
 * - PromptCallback receives the fingerprint prompt's outcome (kind 8: enrolment, kind 9: unlock);
 *   PromptConfig kind 19 builds the prompt: strong biometrics only, with a Cancel button.
 * - UiHelpers.showMessage reports a failure in the snackbar of the screen that asked.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.widget.Toast
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import com.raldevex.cameractrl.R
import javax.crypto.Cipher
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.math.atan2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

typealias MessageHost = SnackbarHostState

/** The error line under the PIN fields. */
typealias MessageSink = MutableState<String?>

/** Writes the device's roll in degrees (0 when the long edge is level) into state. */
class ShakeListener : SensorEventListener {
    @JvmField var scope: ScopeHolder? = null
    @JvmField var state: MutableState<Any?>? = null

    override fun onSensorChanged(event: SensorEvent) {
        val x = event.values[0]
        val y = event.values[1]
        // Portrait upright is 0; the angle turns with the screen, so landscape reads about ±90.
        val roll = Math.toDegrees(atan2(x.toDouble(), y.toDouble())).toFloat()
        // A light low-pass filter, kept in scope, steadies the needle.
        val last = scope?.job as Float?
        val smooth = if (last == null || Math.abs(roll - last) > 30f) roll else last + (roll - last) * 0.3f
        scope?.job = smooth
        state?.value = smooth
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}

/** Unregisters the level listener and clears its angle when the overlay leaves. */
class SensorRegistration(@JvmField val kind: Byte) : DisposableEffectResult {
    @JvmField var sensorManager: SensorManager? = null
    @JvmField var listener: SensorEventListener? = null
    @JvmField var state: MutableState<Any?>? = null

    override fun dispose() {
        sensorManager?.unregisterListener(listener)
        state?.value = null
    }
}

/** Nothing was registered, so there is nothing to undo. */
class EmptyRegistration(@JvmField val kind: Byte) : DisposableEffectResult {
    override fun dispose() {}
}

/** The current shutter action of the screen that registered for the volume keys. */
class SettingsFlag {
    @JvmField var action: (() -> Unit)? = null
}

/** One registration for the volume keys; enabled follows the "Volume shutter" setting. */
class CallbackEvent {
    @JvmField var enabled: Boolean = false
    @JvmField var flag: SettingsFlag? = null
    @JvmField var holder: ViewModelHolder? = null
}

class ListenerRegistry {
    @JvmField val listeners: MutableList<CallbackEvent> = ArrayList()
}

/** The volume-key listeners (KeyEventHandler.holder); the newest enabled one gets the keys. */
class ViewModelHolder {
    @JvmField val registry = ListenerRegistry()

    fun current(): (() -> Unit)? = registry.listeners.lastOrNull { it.enabled }?.flag?.action
}

/** Kind 3: removes the registration second from the holder first. */
class ResultHolder(@JvmField val kind: Byte) : DisposableEffectResult {
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null

    fun getResult(): Any? = first

    override fun dispose() {
        check(kind.toInt() == 3) { "ResultHolder kind $kind" }
        (first as ViewModelHolder).registry.listeners.remove(second)
    }
}

/**
 * The fingerprint prompt's outcome: i gets the authenticated cipher, or null when the prompt
 * failed or was cancelled. Kind 8 (turning fingerprint unlock on) wraps the app key with it; kind 9
 * (the lock screen) unwraps the app key with it and then unlocks through BiometricPrompter.listener.
 */
class PromptCallback(@JvmField val kind: Byte) : Function1Bridge {
    @JvmField var state: SetupState? = null
    @JvmField var context: Context? = null

    override fun i(p: Any?): Any? {
        val controller = state!!.lockController!!
        val cipher = p as Cipher?
        if (kind.toInt() == 8) {
            val done = cipher != null && runCatching { controller.wrapBiometric(cipher) }.isSuccess
            if (!done) {
                val ctx = context!!
                Toast.makeText(ctx, ctx.getString(R.string.lock_fingerprint_setup_failed), Toast.LENGTH_SHORT).show()
            }
            controller.save()
        } else if (cipher != null && controller.unlockWith(cipher)) {
            BiometricPrompter.listener?.a()
        }
        return kotlin.Unit
    }
}

/** Kind 19: the prompt accepts strong biometrics only and offers Cancel as its negative button. */
class PromptConfig(@JvmField val kind: Byte) {
    fun build(activity: Activity, title: String, subtitle: String): BiometricPrompt.PromptInfo =
        BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setSubtitle(subtitle)
            .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
            .setNegativeButtonText(activity.getString(android.R.string.cancel))
            .build()
}

object UiHelpers {
    /** Runs block on the value of action's holder, for completion (StorageWriteCoroutine). */
    @JvmStatic fun runWith(action: HolderAction, block: TaskBlock, completion: Continuation<Any?>): Any? =
        block.startCoroutineUninterceptedOrReturn(action.holder?.value, completion)

    /**
     * Reports msg after a failed PIN save: both PIN fields (first, second) are cleared, sink shows
     * msg under them and host shows it as a snackbar, launched in scope.
     */
    @JvmStatic
    fun showMessage(host: MessageHost, scope: CoroutineScope, first: MutableState<String>, second: MutableState<String>,
        sink: MessageSink, msg: String) {
        first.value = ""
        second.value = ""
        sink.value = msg
        scope.launch { host.showSnackbar(msg) }
    }
}
