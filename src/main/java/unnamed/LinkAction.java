/*
 * The content of the scanned-code sheet's card: kind 0 shows a link's address, kind 1 a text
 * code's text, both selectable (KeyIcons.cardText). It is the block of a composable lambda, so it
 * skips when nothing changed.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

public final class LinkAction implements Content {
    public final byte kind;
    public ScanTarget target;

    public LinkAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            String text = kind == 0 ? ((LinkTarget) target).url : ((TextTarget) target).text;
            KeyIcons.cardText(text, kind == 0, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
