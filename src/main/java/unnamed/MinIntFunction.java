/*
 * Function reference to a two-argument int min, exposed as a Function2 through the shared
 * MIN_FUNCTION instance.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class MinIntFunction extends FunctionReferenceImpl implements Function2 {
	public static final MinIntFunction MIN_FUNCTION = new MinIntFunction(2, ActivityUtils.class, "min", "min(II)I", 1);
	
	public MinIntFunction(int arity, Class owner, String name, String signature, int flags) {
		super(arity, owner, name, signature, flags);
	}
	
	@Override 
	public Object invoke(Object first, Object second) {
		Object p0 = first;
		Object p1 = second;
		// Both arguments go through intValue, which narrows a Long and truncates a Double first;
		// invoke(3, 7) returns a boxed 3.
		return Integer.valueOf(Math.min(((Number) p0).intValue(), ((Number) p1).intValue()));
	}
}
