/*
 * The base class of the app's suspend lambdas (kotlin.coroutines.jvm.internal.SuspendLambda, which
 * Kotlin keeps internal, hence Java). A subclass holds its captured values, builds a fresh copy of
 * itself in create and runs its body in invokeSuspend; implementing Function2 as well makes it a
 * suspend block that launch and LaunchedEffect can start. The shrunk code's create takes the
 * completion first (its obfuscated create); the library's create(value, completion) hands on to it.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public abstract class SuspendBlock extends SuspendLambda {
    public SuspendBlock(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) create((Continuation<Object>) completion, value);
    }

    /** A fresh copy for completion with value as its receiver; subclasses that use this order override it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Continuation<Object> create(Continuation<Object> completion, Object value) {
        return (Continuation) super.create(value, completion);
    }
}
