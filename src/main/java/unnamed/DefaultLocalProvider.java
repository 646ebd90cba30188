/*
 * One no-argument factory serving many call sites: the kind byte fixed at construction selects
 * what a() builds or returns, from coroutine dispatchers and sizes to JSON serial descriptors,
 * fresh UUIDs, coroutine scopes and view-model factories. Several kinds return null or throw
 * IllegalStateException, acting as defaults that report a value was never provided. Kinds 3 to 7
 * are the descriptor suppliers that RuleDispatcher kind 5 attaches as the elements of a JSON class
 * descriptor.
 */
package unnamed;

import android.graphics.PathMeasure;

import com.raldevex.cameractrl.ui.nav.ModesRoute;

import java.lang.annotation.Annotation;
import java.lang.invoke.VarHandle;
import java.util.UUID;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.serialization.json.JsonPrimitive;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonArray;

public final class DefaultLocalProvider implements Function0Bridge
{
    /**
     * Fixed per instance; any value outside the listed cases, such as 29 or a negative byte, takes
     * the default branch.
     */
    public final byte kind;

    public DefaultLocalProvider(final byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            // Any kind without its own case returns the IO dispatcher.
            default: {
                final CoroutineDispatcher defaults = Dispatchers.getDefault();
                return Dispatchers.getIO();
            }
            case 0: {
                final pv lazyDefault = uj0.a;
                return e10.a;
            }
            case 1: {
                return null;
            }
            case 2: {
                return DpUtil.dp(48.0f);
            }
            case 3: {
                // Kinds 3 to 7 give the descriptors for the JsonPrimitive, JsonNull, JsonLiteral,
                // JsonObject and JsonArray elements, in the same order RuleDispatcher kind 5
                // registers them.
                return JsonPrimitive.Companion.serializer().getDescriptor();
            }
            case 4: {
                return JsonNull.INSTANCE.serializer().getDescriptor();
            }
            case 5: {
                return JsonLiteralDescriptor.b;
            }
            case 6: {
                return JsonObject.Companion.serializer().getDescriptor();
            }
            case 7: {
                return JsonArray.Companion.serializer().getDescriptor();
            }
            case 8: {
                return new xr0(3);
            }
            case 9: {
                return new IntPair(0, 0);
            }
            case 10: {
                return null;
            }
            case 11: {
                // Kinds 11, 15 and 24 throw rather than return, so reaching one of them means the
                // required value was not supplied.
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            }
            case 12: {
                return null;
            }
            case 13: {
                return null;
            }
            case 14: {
                final ry1 local = lw0.a;
                return d3.H;
            }
            case 15: {
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            }
            case 16: {
                return null;
            }
            case 17: {
                return Boolean.FALSE;
            }
            case 18: {
                return l11.a;
            }
            case 19: {
                // A new random UUID on each call rather than one cached value.
                return UUID.randomUUID();
            }
            case 20: {
                // Pairs the fully qualified ModesRoute name with its singleton instance and an
                // empty annotation array.
                return new y71("com.raldevex.cameractrl.ui.nav.ModesRoute", ModesRoute.INSTANCE, new Annotation[0]);
            }
            case 21: {
                final rn1 registry = new rn1();
                registry.b = new jb2(null);
                // The fence orders the field writes before the object is handed out, so another
                // thread that receives it sees them set; kinds 26 and 27 do the same.
                VarHandle.storeStoreFence();
                return registry;
            }
            case 22: {
                final ViewModelFactoryBuilder builder = new ViewModelFactoryBuilder();
                final RuleDispatcher factory = new RuleDispatcher((byte) 19);
                // Registers SavedStateViewModel with a RuleDispatcher of kind 19, whose i builds
                // that view model from CreationExtras; b() then yields the built factory.
                builder.a(xj1.a(SavedStateViewModel.class), factory);
                return builder.b();
            }
            case 23: {
                return null;
            }
            case 24: {
                throw new IllegalStateException("No navigator");
            }
            case 25: {
                // The scope is cancelled right after creation, so any coroutine later launched in
                // it is cancelled at once.
                final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(d80.d);
                CoroutineScopeKt.cancel(scope, null);
                return scope;
            }
            case 26: {
                final long color = oq.c(4284900966L);
                final EdgePadding padding = new EdgePadding(0.0f, 0.0f, 0.0f, 0.0f);
                final OverscrollConfig value = new OverscrollConfig();
                value.a = color;
                value.b = padding;
                VarHandle.storeStoreFence();
                return value;
            }
            case 27: {
                final PathMeasure measure = new PathMeasure();
                final PathMeasureHolder holder = new PathMeasureHolder();
                holder.a = measure;
                VarHandle.storeStoreFence();
                return holder;
            }
            case 28: {
                return null;
            }
        }
    }

}
