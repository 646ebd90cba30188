/*
 * Composable text content. Kind 2 is InfoRow's value: the text in first, in the primary text
 * color, inside the selectable container.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

public final class TextLambda implements Content {
    public final byte kind;
    public Object first;

    public TextLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            TextKt.text((String) first, null, AppColors.textPrimary, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    Typography.bodyMedium, composer, 0, 0, 131066);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
