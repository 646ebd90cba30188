/*
 * Network helpers: openNetworkSettings opens the system's Wi-Fi settings panel from a new task.
 * R8 merged the info screen's helpers into the same class: groupedString reads a string inside a
 * replace group of its own, updateKeyHash sets a layout node's key hash, withNumber and concat
 * join short texts.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.compose.runtime.Composer

object NetworkMapper {
    @JvmStatic
    fun openNetworkSettings(context: Context): Any {
        try {
            context.startActivity(Intent(Settings.Panel.ACTION_WIFI).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            // no settings panel
        }
        return Unit
    }

    /** lazy {}: a synchronized lazy value of the initializer (SharedDispatchers' two values). */
    @JvmStatic
    fun provide(initializer: () -> Any?): LazyValue = LazyValue(initializer)

    /**
     * updateUndispatchedCompletion: the undispatched coroutine in continuation's stack that saved
     * oldValue as its thread context, or null when there is none.
     */
    @JvmStatic
    fun updateUndispatched(continuation: kotlin.coroutines.Continuation<*>, context: kotlin.coroutines.CoroutineContext, oldValue: Any?): ScopeRecord? =
        DispatchSupport.updateUndispatched(continuation, context, oldValue)

    /** stringResource(id) in a replace group of its own under key; isNode is false for such a group. */
    @JvmStatic fun groupedString(composer: Composer, key: Int, id: Int, applier: Composer, isNode: Boolean): String {
        composer.startReplaceGroup(key)
        val text = StringResourcesKt.stringResource(id, composer)
        composer.endReplaceGroup()
        return text
    }

    /** Sets the compound key hash on the current node, when inserting or when it changed. */
    @JvmStatic fun updateKeyHash(hash: Int, composer: Composer, slot: ComposeSlot, applier: Composer) =
        HashUtil.setHash(hash, composer, slot.setter, applier)

    @JvmStatic fun withNumber(prefix: String, number: Int): String = prefix + number

    @JvmStatic fun concat(first: String, second: String, third: String): String = first + second + third
}
