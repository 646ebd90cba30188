package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class SafeContinuation implements ax, sx {

    public static final AtomicReferenceFieldUpdater resultUpdater;

    private volatile Object result;

    public final ax delegate;

    public SafeContinuation(final ax delegate) {
        this.delegate = delegate;
        this.result = rx.COROUTINE_SUSPENDED;
    }

    @Override
    public final sx d() {
        final ax delegate = this.delegate;
        sx callerFrame;
        if (delegate instanceof sx) {
            callerFrame = (sx)delegate;
        }
        else {
            callerFrame = null;
        }
        return callerFrame;
    }

    @Override
    public final gx e() {
        return this.delegate.e();
    }

    @Override
    public final void g(final Object o) {
        final AtomicReferenceFieldUpdater updater = SafeContinuation.resultUpdater;
        while (true) {
            final Object result = this.result;
            final rx undecided = rx.UNDECIDED;
            if (result == undecided) {
                if (updater.compareAndSet(this, undecided, o)) {
                    return;
                }
                continue;
            }
            final rx suspended = rx.COROUTINE_SUSPENDED;
            if (result != suspended) {
                iz1.b("Already resumed");
                return;
            }
            if (updater.compareAndSet(this, suspended, rx.RESUMED)) {
                this.delegate.g(o);
                return;
            }
        }
    }

    @Override
    public final String toString() {
        return "SafeContinuation for " + this.delegate;
    }

    static {
        resultUpdater = AtomicReferenceFieldUpdater.newUpdater(SafeContinuation.class, Object.class, "result");
    }
}
