/*
 * Holds the resumed result and step label for one suspended call to VolumeDownIconCache.await, and
 * re-enters that call with itself when resumed.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
	public DensityDelegate delegate;
	
	public Object result;
	
	public int label;

	public SuspendContinuation(Continuation completion) {
		super(completion);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		// Sets the top bit while keeping the step number in the lower bits.
		int label = this.label | Integer.MIN_VALUE;
		this.label = label;
		return VolumeDownIconCache.await(null, this);
	}
}
