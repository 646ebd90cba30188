/*
 * Forwards events to delegate, which must be set before use; send passes a suspension marker
 * through and otherwise returns Unit.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.channels.SendChannel;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class Relay {
   public SendChannel delegate;

   public final void offer(RelayEvent element) {
      this.delegate.offer(element);
   }

   public final Object send(RelayEvent element, Continuation completion) {
      Object outcome = this.delegate.send(element, completion);
      if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         return outcome;
      }
      return Unit.INSTANCE;
   }
}
