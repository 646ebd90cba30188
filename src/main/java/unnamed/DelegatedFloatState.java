/*
 * Groups animation bookkeeping (start time, float bounds, listener, flags, spec and scope);
 * getValue reads straight through to animatable, so animatable must be set before the first read.
 */
package unnamed;

import androidx.compose.animation.core.Animatable;
import androidx.compose.animation.core.AnimationScope;
import androidx.compose.animation.core.AnimationSpec;

public final class DelegatedFloatState implements FloatState {
    public long startTime;
    public Float floatMax;
    public Float floatMin;
    @Override
    public final Object getValue() { return this.animatable.getValue(); }
    public Animatable animatable;
    public AnimationListener listener;
    public boolean finished;
    public boolean running;
    public AnimationSpec animationSpec;
    public AnimationScope animationScope;
}
