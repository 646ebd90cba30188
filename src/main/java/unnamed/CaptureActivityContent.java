/*
 * Root content blocks of CaptureActivity, chosen by kind. Kind 0 is the capture screen
 * (CaptureRoot): e is whether the launch is secure, f the activity, g its CaptureOptions.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import com.raldevex.cameractrl.CaptureActivity;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class CaptureActivityContent implements Function2<Composer, Integer, Object> {
    public final byte kind;
    public boolean e;
    public Object f;
    public Object g;

    public CaptureActivityContent(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Composer composer, Integer changed) {
        CaptureScreenKt.CaptureRoot((CaptureActivity) this.f, this.e, (CaptureOptions) this.g, composer, changed & 1);
        return Unit.INSTANCE;
    }
}
