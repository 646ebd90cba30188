/*
 * The rows of IntervalSettings, each holding the settings (first) and the settings update (second,
 * an Invokable that receives a CameraSettings transform). Kind 0 is the "Every" row, one choice per
 * IntervalOptions.seconds value; kind 1 the "Stop after" row, one choice per
 * IntervalScreenKt.presets entry; kind 2 the "Save as" row, video or photos. A choice is marked
 * when the settings hold its value, and a tap hands the update a ModeChoice transform to that
 * value. Kind 3 is IntervalSettings' restart block: it replays it with the same two arguments and
 * the force flag.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.raldevex.cameractrl.R;

import java.lang.invoke.VarHandle;

import kotlin.Unit;

public final class IntervalLambda implements Content {
    public final byte kind;
    public Object first;
    public Object second;

    public IntervalLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        if (kind == 3) {
            IntervalScreenKt.IntervalSettings((CameraSettings) first, (Invokable) second, composer,
                    RecomposeScopeImplKt.updateChangedFlags(changed | 1));
            return Unit.INSTANCE;
        }
        if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        CameraSettings settings = (CameraSettings) first;
        switch (kind) {
            case 0:
                for (Object value : IntervalOptions.seconds) {
                    int seconds = (Integer) value;
                    choice(IntervalScreenKt.formatDuration(seconds, composer), settings.intervalSeconds == seconds,
                            (byte) 0, seconds, composer);
                }
                break;
            case 1:
                for (Object value : IntervalScreenKt.presets) {
                    IntervalStop stop = (IntervalStop) value;
                    // Each kind of limit reads its label in a group of its own.
                    String label;
                    if (stop instanceof ShotCountLimit) {
                        composer.startReplaceableGroup(1536101377);
                        label = StringResourcesKt.stringResourceArgs(R.string.interval_stop_shots,
                                new Object[]{((ShotCountLimit) stop).count}, composer);
                        composer.endReplaceableGroup();
                    } else if (stop instanceof DurationLimit) {
                        composer.startReplaceableGroup(1536104930);
                        label = IntervalScreenKt.formatDuration((int) (((DurationLimit) stop).millis / 1000L), composer);
                        composer.endReplaceableGroup();
                    } else {
                        composer.startReplaceableGroup(1536107715);
                        label = StringResourcesKt.stringResource(R.string.interval_stop_none, composer);
                        composer.endReplaceableGroup();
                    }
                    choice(label, stop.equals(settings.intervalStop), (byte) 1, stop, composer);
                }
                break;
            default:
                choice(StringResourcesKt.stringResource(R.string.interval_save_video, composer), settings.intervalVideo,
                        (byte) 2, Boolean.TRUE, composer);
                choice(StringResourcesKt.stringResource(R.string.interval_save_photos, composer), !settings.intervalVideo,
                        (byte) 2, Boolean.FALSE, composer);
                break;
        }
        return Unit.INSTANCE;
    }

    private void choice(String label, boolean selected, byte choiceKind, Object value, Composer composer) {
        ModeChoice action = new ModeChoice(choiceKind);
        action.first = second;
        action.second = value;
        VarHandle.storeStoreFence();
        AppColors.modeButton(label, selected, true, action, composer, 0, 0);
    }
}
