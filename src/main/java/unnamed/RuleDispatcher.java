/*
 * One Function1 implementation acting as many separate single-argument lambdas, its behavior
 * picked by the kind byte fixed at construction. Kinds cover character tests for '-', 'T', ':' and
 * digits, building a JSON class descriptor, view-model creation from CreationExtras, string
 * formatting of map entries and ranges, lookups along DestinationNode links, and handlers that
 * update a node's owner. Several kinds only cast their argument and return Unit, TRUE or null.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.lifecycle.viewmodel.CreationExtras;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlin.Unit;

public final class RuleDispatcher implements Function1Bridge {

    /**
     * Selects the branch in i; values not handled by a case take the default branch.
     */
    public final byte _SyntheticIndex;

    public RuleDispatcher(final byte kind) {
        this._SyntheticIndex = kind;
    }

    @Override
    public final Object i(final Object o) {
        switch (this._SyntheticIndex) {
            default: {
                final DestinationNode root = ((DestinationEntry)((EntryTransitionScope)o).c()).e;
                final ComposeDestination parent = (ComposeDestination)root;
                final int flags = DestinationNode.h;
                for (Iterator iterator = lq.x(parent).iterator(); iterator.hasNext();) {
                    final DestinationNode child = (DestinationNode)iterator.next();
                }
                return null;
            }
            case 21: {
                final Context context = (Context)o;
                // Unwraps one ContextWrapper level only; a plain Context gives null rather than
                // itself.
                return (context instanceof ContextWrapper) ? ((ContextWrapper)context).getBaseContext() : null;
            }
            case 20: {
                return new ff(m5.q((CreationExtras)o));
            }
            case 19: {
                // This is the initializer that DefaultLocalProvider kind 22 registers for
                // SavedStateViewModel; kind 20 feeds the same extracted value to ff instead.
                return new SavedStateViewModel(m5.q((CreationExtras)o));
            }
            case 18: {
                final Map.Entry entry = (Map.Entry)o;
                final Object value = entry.getValue();
                String arrays;
                // Byte arrays are printed element by element, since their own toString shows only
                // type and identity.
                if (value instanceof byte[]) {
                    arrays = Arrays.toString((byte[])value);
                }
                else {
                    arrays = String.valueOf((Object)entry.getValue());
                }
                // Each line is indented by two spaces: a key whose a is "id" with value 5 becomes
                // "  id = 5".
                return "  " + ((mg1)entry.getKey()).a + " = " + arrays;
            }
            case 17: {
                return ((gq1)o).a;
            }
            case 16: {
                final HalfOpenRange range = (HalfOpenRange)o;
                // Formats as a half-open interval: b 2 and c 5 give "[2, 5)".
                return "[" + range.b + ", " + range.c + ")";
            }
            case 15: {
                final Pair pair = (Pair)o;
                // Returns the pair's second component, cast to CharSequence.
                return (CharSequence)pair.getSecond();
            }
            case 14: {
                final KeyedValueReceiver config = (KeyedValueReceiver)o;
                final lq0[] properties = ls1.a;
                config.a(ks1.y, Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 13: {
                ls1.d((KeyedValueReceiver)o);
                return Unit.INSTANCE;
            }
            case 12: {
                final tu1 item = (tu1)o;
                return Boolean.TRUE;
            }
            case 11: {
                final Long finishTimeNanos = (Long)o;
                return Unit.INSTANCE;
            }
            case 10: {
                final he1 node = (he1)o;
                // Only when node.y() holds and key f is set is the owner's u map searched; on a
                // hit, listener t is told the key before F0 and entry.b() run, and a missing map
                // or entry changes nothing.
                if (node.y()) {
                    final ki0 key = node.f;
                    if (key != null) {
                        final tx0 owner = node.e;
                        h31 entry = null;
                        final g31 entries = owner.u;
                        if (entries != null) {
                            entry = (h31)entries.g(key);
                        }
                        if (entry != null) {
                            final v41 listener = owner.t;
                            if (listener != null) {
                                listener.s(key);
                            }
                            owner.F0(entry);
                            entry.b();
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 9: {
                final he1 node = (he1)o;
                if (node.y()) {
                    final tx0 owner = node.e;
                    // Skipped while owner.r is set. A non-null d.c() runs H0 alone; with no
                    // callback, k, l and j are cleared before H0; otherwise k and l are cleared,
                    // q0 runs, and the callback becomes j.
                    if (!owner.r) {
                        final Function1Bridge callback = node.d.e();
                        if (node.d.c() != null) {
                            owner.H0();
                        }
                        else if (callback == null) {
                            owner.k = null;
                            owner.l = null;
                            owner.j = null;
                            owner.H0();
                        }
                        else {
                            owner.k = null;
                            owner.l = null;
                            owner.q0(node, 9223372034707292159L, 0L);
                            owner.j = callback;
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 8: {
                final yg1 drawScope = (yg1)o;
                return Unit.INSTANCE;
            }
            case 7: {
                final List list = (List)o;
                // Reads the first two elements as numbers: [3, 4] gives IntPair(3, 4); a list with
                // fewer than two elements throws IndexOutOfBoundsException.
                return new IntPair(((Number)list.get(0)).intValue(), ((Number)list.get(1)).intValue());
            }
            case 6: {
                final ee1 providerScope = (ee1)o;
                return Unit.INSTANCE;
            }
            case 5: {
                final ClassSerialDescriptorBuilder module = (ClassSerialDescriptorBuilder)o;
                // Adds five named elements, each with a descriptor supplied by a
                // DefaultLocalProvider of kinds 3 to 7, in this order.
                bq.a(module, "JsonPrimitive", np.u(new DefaultLocalProvider((byte)3)));
                bq.a(module, "JsonNull", np.u(new DefaultLocalProvider((byte)4)));
                bq.a(module, "JsonLiteral", np.u(new DefaultLocalProvider((byte)5)));
                bq.a(module, "JsonObject", np.u(new DefaultLocalProvider((byte)6)));
                bq.a(module, "JsonArray", np.u(new DefaultLocalProvider((byte)7)));
                return Unit.INSTANCE;
            }
            case 4: {
                final char charValue = (char)o;
                // Digit test: ':' is the character right after '9', so this accepts '0' through
                // '9'.
                return '0' <= charValue && charValue < ':';
            }
            case 3: {
                // Kinds 2 and 3 apply the same colon test.
                return (char)o == ':';
            }
            case 2: {
                return (char)o == ':';
            }
            case 1: {
                final char charValue2 = (char)o;
                // Accepts the separator letter in either case.
                return charValue2 == 'T' || charValue2 == 't';
            }
            case 0: {
                // Kind 0 matches only the hyphen.
                return (char)o == '-';
            }
            case 28: {
                final EntryTransitionScope item = (EntryTransitionScope)o;
                return v80.b(tn0.X(700, 6, null), 2);
            }
            case 27: {
                final DestinationNode layoutNode = (DestinationNode)o;
                if (layoutNode instanceof DestinationGraph) {
                    final GraphNodes info = ((DestinationGraph)layoutNode).i;
                    // For a graph, returns info.a applied to info.c; any other node gives null.
                    return info.a(info.c);
                }
                return null;
            }
            case 26: {
                final DestinationNode outerNode = (DestinationNode)o;
                return outerNode.f;
            }
            case 25: {
                final CreationExtras entry = (CreationExtras)o;
                return new l41();
            }
            case 24: {
                final DestinationNode node = (DestinationNode)o;
                return node.e.b;
            }
            case 23: {
                final DestinationNode node = (DestinationNode)o;
                DestinationGraph wrapper;
                // Returns the node's f graph only when that graph's i.c equals the node's e.b; a
                // null f or a mismatch gives null.
                if ((wrapper = node.f) == null || wrapper.i.c != node.e.b) {
                    wrapper = null;
                }
                return wrapper;
            }
            case 22: {
                final DestinationNode node = (DestinationNode)o;
                DestinationGraph wrapper;
                // Same lookup as kind 23, kept under its own kind.
                if ((wrapper = node.f) == null || wrapper.i.c != node.e.b) {
                    wrapper = null;
                }
                return wrapper;
            }
        }
    }
}
