/*
 * Suspend blocks chosen by kind. Kind 15 is a scroll of SettingsWriter's scrollable state: it takes the
 * state's mutex at the given priority and runs the block with the scrolling flag set. Kind 21 is
 * a DataStore update: it copies the stored preferences, runs the edit block on the copy and
 * returns it. Kind 5 runs a two-argument block on its holder and the input (StorageWriteCoroutine).
 */
package unnamed

import androidx.compose.foundation.MutatorMutex
import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import kotlin.coroutines.Continuation
import androidx.compose.foundation.MutatePriority

class TaskBlock private constructor(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
) : suspend (Any?) -> Any? {
    constructor(owner: Any?, priority: MutatePriority?, block: Function2Bridge?, completion: Continuation<*>?, kind: Int) :
        this(kind, owner, priority, block)

    constructor(block: Any?, completion: Continuation<*>?, kind: Int) : this(kind, block, null, null)

    constructor(block: Any?, holder: Any?, completion: Continuation<*>?, kind: Int) : this(kind, block, holder, null)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(input: Any?): Any? = when (kind) {
        15 -> {
            val owner = first as SettingsWriter
            val scrolling = owner.d as MutableState<Any?>
            (owner.c as MutatorMutex).mutateWith(owner.b, second as MutatePriority) {
                scrolling.value = true
                try {
                    (third as suspend (Any?) -> Any?).invoke(owner.b)
                } finally {
                    scrolling.value = false
                }
            }
        }
        5 -> (first as (suspend (Any?, Any?) -> Any?)).invoke(second, input)
        else -> (input as Preferences).toMutablePreferences().also {
            (first as suspend (MutablePreferences) -> Unit).invoke(it)
        }
    }
}
