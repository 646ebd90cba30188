/*
 * kotlinx.coroutines' delay under the short name the shrunk code uses: r suspends the continuation
 * for the given milliseconds, returning COROUTINE_SUSPENDED (or Unit when it did not suspend).
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.DelayKt;

public final class DelayAdapter {
    @SuppressWarnings("unchecked")
    public static Object r(long timeMillis, Continuation continuation) {
        return DelayKt.delay(timeMillis, continuation);
    }
}
