/*
 * kotlin.Unit under the short name the shrunk code uses.
 */
package unnamed;

import kotlin.Unit;

public final class n82 {
    public static final Unit a = Unit.INSTANCE;
}
