/*
 * The coroutine intrinsics' markers under the short name the shrunk code uses.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class rx {
    public static final Object COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
    public static final Object UNDECIDED = CoroutineSingletons.UNDECIDED;
    public static final Object RESUMED = CoroutineSingletons.RESUMED;
}
