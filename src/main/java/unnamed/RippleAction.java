/*
 * Two jobs of the camera screen. Kind 0 is the preview's tap handler: it keeps the tap (in
 * state) and its time (reg), and posts a focus task with the tap's position as fractions of the
 * preview's width and height. Kind 1 is the content of one chip of the lens row: the lens
 * (trackable) with the row's reference (reg) and the selection (state), whose click selects it.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;

import androidx.compose.runtime.Composer;

import java.lang.invoke.VarHandle;
import kotlin.Unit;

public final class RippleAction implements Function3Bridge {

    public final byte _SyntheticIndex;

    public final Object trackable;

    public final m31 state;

    public final Object reg;

    @Override
    public final Object c(final Object o, final Object o2, final Object o3) {
        switch (this._SyntheticIndex) {
            case 0: {
                final CameraController cameraController = (CameraController)this.trackable;
                final cc1 tapTime = (cc1)this.reg;
                final PackedOffset tap = (PackedOffset)o;
                final float width = (Float)o2;
                final float height = (Float)o3;
                this.state.setValue(tap);
                tapTime.i(SystemClock.elapsedRealtime());
                final float x = Float.intBitsToFloat((int)(tap.a >> 32)) / width;
                final float y = Float.intBitsToFloat((int)(tap.a & 0xFFFFFFFFL)) / height;
                final Handler handler = cameraController.backgroundHandler;
                final TapFocusTask focusTask = new TapFocusTask();
                focusTask.d = cameraController;
                focusTask.e = x;
                focusTask.f = y;
                VarHandle.storeStoreFence();
                handler.post(focusTask);
                return Unit.INSTANCE;
            }
            default: {
                final CameraInfo lens = (CameraInfo)this.trackable;
                final LensRowReference row = (LensRowReference)this.reg;
                final Composer composer = (Composer)o2;
                final int changed = (Integer)o3;
                if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
                    final LensSelection selection = (LensSelection)this.state.getValue();
                    Object onClick = composer.rememberedValue();
                    if (onClick == Composer.Companion.getEmpty()) {
                        final LensSelectAction lambda = new LensSelectAction((byte) 4);
                        onClick = lambda;
                        lambda.e = this.state;
                        VarHandle.storeStoreFence();
                        composer.updateRememberedValue(onClick);
                    }
                    ImageSaver.k(lens, selection, row, (Function1Bridge)onClick, composer, 3080);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }

    public RippleAction(final CameraInfo trackable, final LensRowReference reg, final m31 state) {
        this._SyntheticIndex = 1;
        this.trackable = trackable;
        this.reg = reg;
        this.state = state;
    }

    public RippleAction(final CameraController trackable, final m31 state, final cc1 reg) {
        this._SyntheticIndex = 0;
        this.trackable = trackable;
        this.state = state;
        this.reg = reg;
    }
}
