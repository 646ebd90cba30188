/*
 * Row weights: fill() gives a row child weight 1 and fills its share, so children with it split
 * the row's width equally (RowScope.weight). equalWeight is the same under the scan sheet's name.
 */
package unnamed;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.ui.Modifier;

public final class RowWeights {
    public static Modifier fill() {
        return RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0f, true);
    }

    public static Modifier equalWeight() {
        return fill();
    }
}
