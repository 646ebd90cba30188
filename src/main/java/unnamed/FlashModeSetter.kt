/*
 * Kind 13: the coroutine that FlashModeTask launches to store the next flash mode in the settings
 * (through the settings repository of setup), from where the camera applies it (selectAeMode).
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class FlashModeSetter(
    @JvmField val setup: SetupState,
    @JvmField val mode: FlashMode,
    completion: Continuation<*>?,
    @JvmField val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        setup.controller!!.update { it.copy(flash = mode) }
    }
}
