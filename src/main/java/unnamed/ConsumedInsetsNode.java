/*
 * Maintains the insets a layout node consumes and the insets it passes on, published to
 * descendants under the "androidx.compose.foundation.layout.ConsumedInsetsProvider" key. H0
 * registers a callback under that key and then recomputes. I0 passes the consumed value through
 * unchanged, and J0 resets consumedInsets to un0.z. Subclasses supply the transformation through
 * computeConsumedInsets.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public abstract class ConsumedInsetsNode extends ModifierNodeBase implements KeyedTraversableNode {
   public ac2 consumedInsets;
   public ac2 providedInsets;

   public ConsumedInsetsNode() {
      ac2 none = un0.z;
      this.consumedInsets = none;
      this.providedInsets = none;
   }

   @Override
   public void H0() {
      ConsumedInsetsVisitor callback = new ConsumedInsetsVisitor((byte)1);
      callback.e = this;
      // The fence makes the write to callback.e visible before the callback is handed to ta1.
      VarHandle.storeStoreFence();
      ta1.B(this, "androidx.compose.foundation.layout.ConsumedInsetsProvider", callback);
      this.updateConsumedInsets();
   }

   @Override
   public void I0() {
      // Sets providedInsets equal to consumedInsets without calling computeConsumedInsets.
      this.providedInsets = this.consumedInsets;
      ConsumedInsetsVisitor callback = new ConsumedInsetsVisitor((byte)0);
      callback.e = this;
      VarHandle.storeStoreFence();
      ta1.D(this, "androidx.compose.foundation.layout.ConsumedInsetsProvider", callback);
   }

   @Override
   public final void J0() {
      this.consumedInsets = un0.z;
   }

   public abstract k82 computeConsumedInsets(ac2 insets);

   // Recomputes the insets handed down and notifies descendants under the same key
   public void updateConsumedInsets() {
      this.providedInsets = this.computeConsumedInsets(this.consumedInsets);
      ConsumedInsetsVisitor callback = new ConsumedInsetsVisitor((byte)0);
      callback.e = this;
      VarHandle.storeStoreFence();
      ta1.D(this, "androidx.compose.foundation.layout.ConsumedInsetsProvider", callback);
   }

   @Override
   public final Object p() {
      return "androidx.compose.foundation.layout.ConsumedInsetsProvider";
   }
}
