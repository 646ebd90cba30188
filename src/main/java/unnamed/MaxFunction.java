/*
 * Reference object for the two-argument ActivityUtils.max whose apply returns the larger int of
 * its arguments; MAX is the one shared instance.
 */
package unnamed;

public final class MaxFunction extends FunctionRefBase implements BinaryFunction {
    public static final MaxFunction MAX;
    static {
        MAX = new MaxFunction(2, ActivityUtils.class, "max", "max(II)I", 1);
    }

    @Override
    public final Object apply(final Object first, final Object second) {
        // Both arguments are narrowed with intValue first, so 3.7 and 3 both become 3 and the
        // boxed result is 3.
        return Math.max(((Number)first).intValue(), ((Number)second).intValue());
    }

    public MaxFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
