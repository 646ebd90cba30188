/*
 * MutableState wrapper that forwards every read, write and destructuring call to the wrapped state
 * while also serving as a CoroutineScope over the supplied context. Callers can thus read and
 * write the same state and launch coroutines from one object.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

public final class DelegatingState implements MutableState, CoroutineScope
{
    public final MutableState delegate;
    public final CoroutineContext context;

    public DelegatingState(final MutableState delegate, final CoroutineContext context) {
        this.delegate = delegate;
        this.context = context;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        // The context is returned exactly as given; no Job is added here, so cancellation follows
        // whatever the context holds.
        return this.context;
    }

    @Override
    public final Object getValue() {
        return this.delegate.getValue();
    }

    @Override
    public final void setValue(final Object value) {
        this.delegate.setValue(value);
    }

    // The destructuring pair of MutableState, handed on to the delegate as Kotlin's delegation does.
    @Override
    public final Object component1() {
        return this.delegate.component1();
    }

    @Override
    public final Function1 component2() {
        return this.delegate.component2();
    }

}
