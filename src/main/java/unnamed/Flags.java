/*
 * withChanged is the Compose runtime's updateChangedFlags: the changed bits a restart block passes
 * on when it replays a composable.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

public final class Flags {
    public static int withChanged(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
