/*
 * Continuation for SuspendTimer.h0. It keeps timeout across a suspension and resumes by calling h0(0L, 0L,
 * this) with the top bit of resumeState set.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendTimerContinuation extends ContinuationImpl {
   public Object result;
   public int resumeState;
   public final SuspendTimer timer;
   public long timeout;

   public SuspendTimerContinuation(SuspendTimer timer, Continuation completion) {
      super(completion);
      this.timer = timer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeState |= Integer.MIN_VALUE;
      return this.timer.h0(0L, 0L, this);
   }
}
