/*
 * Supplier with two behaviours chosen by kind. Kind 0 reads owner.e and returns its a field
 * wrapped by PackedOffset.a. Any other kind sets owner.i to false and returns unit.
 */
package unnamed;

import kotlin.Unit;

public final class AnimationFlagSupplier implements Function0Bridge {
	public final byte kind;
   public wa owner;

   public AnimationFlagSupplier(byte kind) {
	   this.kind = kind;
   }

   @Override
   public final Object a() {
	   switch (kind) {
	   case 0:
		   wa owner = this.owner;
		   return PackedOffset.a(((PackedOffset)owner.e.getValue()).a);
	   default:
		   Object unit = Unit.INSTANCE;
		   this.owner.i = false;
		   return unit;
	   }
   }
}
