/*
 * Draws a field's label (CameraInfoContent kind 2): the label text in the small style, then the
 * field's content block with the label's state. alwaysShown and onClick are kept for the caller's
 * shape; the label is always drawn.
 */
package unnamed;

import androidx.compose.runtime.Composer;

public final class FieldLabels {
    public void drawLabel(String label, Boolean alwaysShown, LabelState state, ComposeBlock content, Producer onClick,
            Composer composer, int changed) {
        TextKt.text(label, null, ((Palette) composer.consume(ThemeLocals.colors)).muted, 0L, null, 0L, null, 0L, 0,
                false, 0, 0, TextStyles.small, composer, 0, 0, 131066);
        content.render(state, composer, 0);
    }
}
