/*
 * Composable lambda with two behaviours chosen by kind. Kind 0 builds a clickable modifier, and
 * any other kind emits a SliderThumb component. enabled, payload and extra are read on each call, and
 * their types depend on kind.
 */
package unnamed;

import androidx.compose.foundation.Indication;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.lang.invoke.VarHandle;
import kotlin.Unit;

public final class ModeLambda implements Function3Bridge {
	public final byte kind;
	public boolean enabled;
   public Object payload;
   public Object extra;

   public ModeLambda(byte kind) {
	   this.kind = kind;
   }

   @Override
   public final Object c(Object first, Object composerArg, Object changedArg) {
		switch (kind) {
		    case 0: {
		       Modifier modifier = (Modifier)first;
		       Composer composer = (Composer)composerArg;
		       ((Number)changedArg).intValue();
		       composer.startReplaceGroup(-1525724089);
		       // The interaction source is created once with zp.c() when the remembered slot holds
		       // the Composer.Empty sentinel. It is then stored with k0, so later recompositions reuse the
		       // same source.
		       Object remembered = composer.rememberedValue();
		       if (remembered == Composer.Companion.getEmpty()) {
		          remembered = zp.c();
		          composer.updateRememberedValue(remembered);
		       }

		       MutableInteractionSource interactionSource = (MutableInteractionSource)remembered;
		       Indication indication = (Indication)this.extra;
		       pv defaults = uj0.a;
		       Modifier base;
		       // With no indication, the chain starts from u01.a. Otherwise a vj0 node linking the
		       // interaction source and the indication is the base.
		       if (indication == null) {
		          base = u01.a;
		       } else {
		          vj0 indicationNode = new vj0();
		          indicationNode.a = interactionSource;
		          indicationNode.b = indication;
		          // The fence publishes the node's fields before it is used as the base.
		          VarHandle.storeStoreFence();
		          base = indicationNode;
		       }

		       // ClickableModifier receives the same interaction source as the indication node, plus enabled and
		       // the Function0Bridge payload.
		       Modifier result = base.then(new ClickableModifier(interactionSource, null, false, this.enabled, null, null, (Function0Bridge)this.payload));
		       composer.endReplaceGroup();
		       return result;
		    }
			default: {
			   SliderState scope = (SliderState)first;
			   Composer composer = (Composer)composerArg;
			   ((Number)changedArg).intValue();
			   // In this branch extra must be an o21 and payload an nv1, or the casts throw.
			   SliderThumb.a.a((MutableInteractionSource)this.extra, null, (SliderColors)this.payload, this.enabled, 0L, composer, 196608);
			   return Unit.INSTANCE;
			}
		}
   }
}
