/*
 * The base class of the app's suspend lambdas (kotlin.coroutines.jvm.internal.SuspendLambda, which
 * Kotlin keeps internal, hence Java). A subclass holds its captured values, builds a fresh copy of
 * itself in create and runs its body in invokeSuspend; implementing Function2 as well makes it a
 * suspend block that launch and LaunchedEffect can start.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public abstract class SuspendBlock extends SuspendLambda {
    public SuspendBlock(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }
}
