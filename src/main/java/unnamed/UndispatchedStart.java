/*
 * Starts a suspend block in the current thread inside a scope coroutine and returns its result,
 * or the suspension marker when it suspends (kotlinx.coroutines' startUndispatchedOrReturn). The
 * flag is the one the shrunk code passes; the real function takes no such argument.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.intrinsics.UndispatchedKt;

public final class UndispatchedStart {
    @SuppressWarnings("unchecked")
    public static Object startOrReturn(ScopeCoroutine<Object> coroutine, boolean undispatched, Object receiver, Object block) {
        return UndispatchedKt.startUndispatchedOrReturn(coroutine, receiver, (Function2<Object, Object, Object>) block);
    }
}
