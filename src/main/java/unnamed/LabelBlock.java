/*
 * Restart block of LabelValueRow (kind 1): replays it with the label (second) and value (third)
 * and the caller's changed flags (first) with the force flag added.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

public final class LabelBlock implements Content {
    public final byte kind;
    public byte first;
    public Object second;
    public Object third;

    public LabelBlock(byte kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        IntervalScreenKt.LabelValueRow((String) second, (String) third, composer,
                RecomposeScopeImplKt.updateChangedFlags(first | 1));
        return Unit.INSTANCE;
    }
}
