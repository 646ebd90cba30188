/*
 * Wraps a continuation so that a value reaches it at most once, guarded by compare-and-set on the
 * result field. It starts suspended, so a resume swaps in RESUMED and forwards the value to the
 * delegate. If the field holds UNDECIDED, the value is stored instead of forwarded; any other
 * state is reported as "Already resumed" through iz1.b and the value is dropped.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SafeContinuation implements Continuation, CoroutineStackFrame {

    /**
     * Binds atomic operations to result; newUpdater needs that field to stay a volatile Object
     * named "result".
     */
    public static final AtomicReferenceFieldUpdater resultUpdater;

    /**
     * Holds COROUTINE_SUSPENDED, UNDECIDED, RESUMED or a stored result value.
     */
    private volatile Object result;

    public final Continuation delegate;

    public SafeContinuation(final Continuation delegate) {
        this.delegate = delegate;
        this.result = IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

    @Override
    public final CoroutineStackFrame getCallerFrame() {
        final Continuation delegate = this.delegate;
        CoroutineStackFrame callerFrame;
        if (delegate instanceof CoroutineStackFrame) {
            callerFrame = (CoroutineStackFrame)delegate;
        }
        else {
            callerFrame = null;
        }
        return callerFrame;
    }

    @Override
    public final CoroutineContext getContext() {
        return this.delegate.getContext();
    }

    @Override
    public final void resumeWith(final Object o) {
        final AtomicReferenceFieldUpdater updater = SafeContinuation.resultUpdater;
        // Loops when a compare-and-set loses to a concurrent change, re-reading the state each
        // time.
        while (true) {
            final Object result = this.result;
            final Object undecided = CoroutineSingletons.UNDECIDED;
            // Stores the value in place rather than resuming the delegate.
            if (result == undecided) {
                if (updater.compareAndSet(this, undecided, o)) {
                    return;
                }
                continue;
            }
            final Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            if (result != suspended) {
                // A resume arriving after the value was forwarded or stored lands here and is not
                // passed on.
                iz1.b("Already resumed");
                return;
            }
            // Only the thread whose swap succeeds forwards the value, so the delegate is resumed
            // once even under a race.
            if (updater.compareAndSet(this, suspended, CoroutineSingletons.RESUMED)) {
                this.delegate.resumeWith(o);
                return;
            }
        }
    }

    // No stack trace element of its own, as kotlin.coroutines.SafeContinuation.
    @Override
    public final StackTraceElement getStackTraceElement() {
        return null;
    }

    @Override
    public final String toString() {
        return "SafeContinuation for " + this.delegate;
    }

    static {
        resultUpdater = AtomicReferenceFieldUpdater.newUpdater(SafeContinuation.class, Object.class, "result");
    }
}
