/*
 * Restart blocks of three composables of IntervalScreenKt: kind 6 replays ConfirmDialog, kind 7
 * SettingsRow and kind 8 InfoRow with the arguments held in first and second, and the force flag.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

public final class ContentLambda implements Content {
    public final byte kind;
    public Object first;
    public Object second;

    public ContentLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        switch (kind) {
            case 6:
                IntervalScreenKt.ConfirmDialog((ScannedText) first, (Producer) second, composer, flags);
                break;
            case 7:
                IntervalScreenKt.SettingsRow((String) first, (Content) second, composer, flags);
                break;
            default:
                IntervalScreenKt.InfoRow((String) first, (String) second, composer, flags);
                break;
        }
        return Unit.INSTANCE;
    }
}
