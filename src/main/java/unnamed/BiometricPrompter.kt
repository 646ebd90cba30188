/*
 * Shared state of the fingerprint prompt: animation holds the prompt in progress, and listener is
 * called when a fingerprint unlocks the app.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object BiometricPrompter {
    @JvmField val animation: MutableState<Any?> = mutableStateOf(null)
    @JvmField var listener: ef0? = null
}
