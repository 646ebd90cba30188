/*
 * Compose runtime helpers under the short name the shrunk code uses: J is updateChangedFlags, the
 * changed bits a restart block passes on when it replays a composable; o, v and A read the current
 * snapshot, make it non-observable and restore it.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.snapshots.Snapshot;

import kotlin.jvm.functions.Function1;

public final class ka1 {
    public static int J(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    public static Snapshot o() {
        return Snapshot.Companion.getCurrentThreadSnapshot();
    }

    public static Snapshot v(Snapshot snapshot) {
        return Snapshot.Companion.makeCurrentNonObservable(snapshot);
    }

    public static void A(Snapshot previous, Snapshot current, Function1 observer) {
        Snapshot.Companion.restoreNonObservable(previous, current, observer);
    }
}
