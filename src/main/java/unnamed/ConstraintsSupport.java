/*
 * Packing of layout constraints for AppUtils.packConstraints: create packs min/max width and
 * height into the one Long that Compose's Constraints holds, and invalidSize throws for a size too
 * large to pack. Both hand on to androidx.compose.ui.unit's own functions.
 */
package unnamed;

import androidx.compose.ui.unit.ConstraintsKt;

public final class ConstraintsSupport {
    public static long create(int minWidth, int maxWidth, int minHeight, int maxHeight) {
        return ConstraintsKt.createConstraints(minWidth, maxWidth, minHeight, maxHeight);
    }

    public static int invalidSize(int size) {
        ConstraintsKt.throwInvalidConstraintsSizeException(size);
        return 0;
    }
}
