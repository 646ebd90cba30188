/*
 * Resumable state for a suspended collect call: invokeSuspend saves the resumed result, flags the
 * label as a resume and re-enters CollectSupport.collect with this same continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowContinuation extends ContinuationImpl {
    public DensityDelegate DensityDelegate;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit tells the suspend function that it is being resumed.
        label |= Integer.MIN_VALUE;
        return CollectSupport.collect(null, this);
    }

    public FlowContinuation(final Continuation completion) {
        super(completion);
    }
}
