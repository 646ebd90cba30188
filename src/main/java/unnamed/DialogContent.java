/*
 * The content of ConfirmDialog's sheet (kind 0), which is the scanned-code sheet: its slots are
 * the parsed target (first), the scanned code (second), the context (third) and the dismiss action
 * (fourth), as in CameraInfoContent kind 0. Until links and Wi-Fi codes are parsed, it shows the
 * code as text: "Text · FORMAT" over the selectable text. The sheet itself closes on a swipe or a
 * tap outside, through the dismiss action; the buttons of CameraInfoContent kind 0 (open, copy
 * with the context, share, close) come with it.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import com.raldevex.cameractrl.R;

import kotlin.Unit;

public final class DialogContent implements Content {
    public final byte kind;
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    public DialogContent(byte kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            IntervalStatus target = (IntervalStatus) first;
            IntervalStatusState scanned = (IntervalStatusState) second;
            // Format names use underscores, e.g. QR_CODE; spaces read better.
            String title = StringResourcesKt.stringResource(R.string.scan_text, composer) + " \u00b7 "
                    + scanned.format.replace('_', ' ');
            IntervalScreenKt.InfoRow(title, target.text, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
