/*
 * Network helpers: openNetworkSettings opens the system's Wi-Fi settings panel from a new task.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.provider.Settings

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
}
