/*
 * Restart block of NightModeOptions (kind 1): replays it with the preset (second), the flag passed
 * on to the choice buttons (first) and the change callback (third), and the force flag.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

public final class ModeSection implements Content {
    public final byte kind;
    public boolean first;
    public Object second;
    public Object third;

    public ModeSection(byte kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        IntervalScreenKt.NightModeOptions((NightPreset) second, first, (Invokable) third, composer,
                RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
