/*
 * Shared state of the fingerprint prompt: animation holds the callback of the prompt in progress
 * (null when none is showing), and listener is called when a fingerprint unlocks the app.
 * authenticate shows the system prompt (androidx.biometric) for cipher; the prompt hands the
 * authenticated cipher, or null after an error or Cancel, to callback.
 */
package unnamed

import android.app.Activity
import androidx.biometric.BiometricPrompt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import javax.crypto.Cipher

object BiometricPrompter {
    @JvmField val animation: MutableState<Any?> = mutableStateOf(null)
    @JvmField var listener: Function0Bridge? = null
    /** The prompter itself, as the shrunk code reads it before calling authenticate. */
    @JvmField val defaults: BiometricPrompter = this

    @JvmStatic
    fun authenticate(activity: Activity, title: String, subtitle: String, cipher: Cipher, config: PromptConfig, callback: PromptCallback) {
        // androidx.biometric hosts its prompt in a fragment, so only a FragmentActivity can show it.
        if (activity !is FragmentActivity) {
            callback.i(null)
            return
        }
        animation.value = callback
        val prompt = BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                animation.value = null
                callback.i(result.cryptoObject?.cipher)
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                animation.value = null
                callback.i(null)
            }
        })
        prompt.authenticate(config.build(activity, title, subtitle), BiometricPrompt.CryptoObject(cipher))
    }
}
