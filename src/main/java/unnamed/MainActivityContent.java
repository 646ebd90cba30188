/*
 * Root content blocks of the activities, chosen by kind. Kind 14 is MainActivity's content: the
 * app's theme around the navigation host of the camera screens. e holds the activity.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class MainActivityContent implements Function2<Composer, Integer, Object> {
    public final byte kind;
    public Object e;

    public MainActivityContent(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Composer composer, Integer changed) {
        AppRootKt.AppRoot((ComponentActivity) this.e, composer, changed & 1);
        return Unit.INSTANCE;
    }
}
