/*
 * Runs the Function2Bridge action with key once. If the first run throws, or ErrorMapper.throwOnFailure throws on resume, it sets
 * lockState to false and shows the lock_save_failed string through UiHelpers.showMessage with the
 * stored host, scope, states and sink.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import com.raldevex.cameractrl.R
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class LockSaveCoroutine(
    val action: Function2Bridge,
    val key: String,
    val appContext: Context,
    val lockState: MutableState<Boolean>,
    val store: MessageHost,
    val scope: CoroutineScope,
    val stateA: MutableState<String>,
    val stateB: MutableState<String>,
    val sink: MessageSink,
    completion: Continuation<Any?>?
) : SuspendLambdaBase(2, completion), Function2Bridge {
    var started: Boolean = false

    var pending: Any? = null

    override fun f(o: Any?, o1: Any?): Any? {
        return (q(o1 as Continuation<Any?>, o as CoroutineScope) as LockSaveCoroutine).s(Unit)
    }

    override fun q(ax1: Continuation<Any?>, o: Any?): Continuation<Any?> {
        val c = LockSaveCoroutine(
            action, key, appContext, lockState, store, scope,
            stateA, stateB, sink, ax1
        )
        // The scope passed to q is kept in pending only until the first run clears it.
        c.pending = o
        return c
    }

    override fun s(o: Any?): Any? {
        var failure: Throwable? = null
        if (started) {
            try {
                ErrorMapper.throwOnFailure(o)
            } catch (t: Throwable) {
                failure = t
            }
        } else {
            ErrorMapper.throwOnFailure(o)
            try {
                pending = null
                started = true
                // On suspension no message is shown yet; the outcome is handled when s is resumed
                // with started true.
                if (action.f(key, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            } catch (t: Throwable) {
                failure = t
            }
        }
        if (failure != null) {
            lockState.value = false
            val msg = appContext.getString(R.string.lock_save_failed)
            UiHelpers.showMessage(store, scope, stateA, stateB, sink, msg)
        }
        return Unit
    }
}
