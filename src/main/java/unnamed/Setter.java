/*
 * A two-argument action chosen by kind. Kinds 0 to 3 are the layout node setters that Updater
 * applies: measure policy, composition locals, compound key hash and modifier (ComposeUiNode's
 * own). Kind 12 is ScreenPreview's restart block: it replays ScreenPreview with the force flag.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class Setter implements Function2<Object, Object, Unit> {
    public final byte kind;

    public Setter(byte kind) {
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Unit invoke(Object first, Object second) {
        Function2 setter;
        switch (kind) {
            case 0:
                setter = ComposeUiNode.Companion.getSetMeasurePolicy();
                break;
            case 1:
                setter = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                break;
            case 2:
                setter = ComposeUiNode.Companion.getSetCompositeKeyHash();
                break;
            case 3:
                setter = ComposeUiNode.Companion.getSetModifier();
                break;
            default:
                IntervalScreenKt.ScreenPreview(RecomposeScopeImplKt.updateChangedFlags((Integer) second | 1), (Composer) first);
                return Unit.INSTANCE;
        }
        setter.invoke(first, second);
        return Unit.INSTANCE;
    }
}
