/*
 * Exposes one shared 28 dp spacing value, built when the class initializes.
 */
package unnamed;

import androidx.compose.ui.unit.Dp;

public abstract class Dimens {
    public static final Dp defaultSpacing;
    static {
        defaultSpacing = DpUtil.dp(28.0f);
        DpUtil.dp(12.0f);
    }
}
