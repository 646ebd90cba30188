/*
 * The state of a modal bottom sheet (material3 rememberModalBottomSheetState). The caller's flags
 * mark skipPartiallyExpanded as a constant and leave confirmValueChange to its default; the sheet
 * opens fully expanded.
 */
package unnamed;

import androidx.compose.material3.ModalBottomSheetKt;
import androidx.compose.material3.SheetState;
import androidx.compose.runtime.Composer;

public final class SheetStates {
    public static SheetState rememberSheetState(Composer composer, int changed, int defaults) {
        return ModalBottomSheetKt.rememberModalBottomSheetState(true, null, composer, changed, defaults);
    }
}
