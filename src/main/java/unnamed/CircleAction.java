/*
 * Captures a circle's center, radius and transform; f passes them, with its first argument as the
 * Composer, to ImageSaver.g and returns Unit.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.Unit;

public final class CircleAction implements Function2Bridge {

    public double centerX;
    public double centerY;
    public double radius;
    public Function1Bridge transform;

    @Override
    public final Object f(final Object o, final Object o2) {
        ImageSaver.g(this.centerX, this.centerY, this.radius, this.transform, (Composer)o, ka1.J(24583));
        return Unit.INSTANCE;
    }
}
