/*
 * Function reference to SettingsScope.emit, letting a three-argument block forward a value and a
 * continuation to a given scope.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class EmitFunction extends FunctionReferenceImpl implements Function3 {
	public static final EmitFunction EMIT_FUNCTION = new EmitFunction(3, FlowCollector.class, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);
	
	public EmitFunction(int arity, Class owner, String name, String signature, int flags) {
		super(arity, owner, name, signature, flags);
	}
	
	@Override 
	public Object invoke(Object p1, Object p2, Object p3) {
		Object p0 = p1;
		Continuation p32 = (Continuation) p3;
		// The first argument must be a SettingsScope and the third a Continuation, or the casts
		// throw ClassCastException; emit's result is returned unchanged.
		return ((FlowCollector) p0).emit(p2, p32);
	}
}
