/*
 * Coroutine builders under the invented name the shrunk code uses: launch (as tn0.O, bit 0 of
 * mask leaves the context out), withContext called with an explicit continuation (as tn0.Y), and
 * the scope provider a nested-scroll state falls back to when no node provides a scope.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

object CoroutineBuilders {
    /** block is a suspend block of the scope, as a Function2 or a class of a suspend function type. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun launch(scope: CoroutineScope, context: CoroutineContext?, block: Any, mask: Int): Job =
        tn0.O(scope, context, block as suspend CoroutineScope.() -> Unit, mask)

    /** block is a suspend block of the scope, as a Function2 or a class of a suspend function type. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun withContext(context: CoroutineContext, block: Any, continuation: Continuation<Any?>): Any? =
        tn0.Y(context, block as Function2<*, *, *>, continuation)

    @JvmField val emptyScopeProvider: () -> CoroutineScope = {
        error("in order to access nested coroutine scope you need to attach dispatcher to the `Modifier.nestedScroll` first.")
    }
}
