/*
 * Compose runtime helpers under the short name the shrunk code uses: J is updateChangedFlags, the
 * changed bits a restart block passes on when it replays a composable.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ka1 {
    public static int J(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
