/*
 * Restart block of IntervalRunningContent: replays it with the run state (first) and the stop
 * action (second), and the force flag. Kind 0 is registered on the dimmed path, kind 1 on the
 * others; both replay the same way.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

public final class IntervalRunLambda implements Content {
    public final byte kind;
    public Object first;
    public Object second;

    public IntervalRunLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        IntervalScreenKt.IntervalRunningContent((IntervalState) first, (Producer) second, composer,
                RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
