/*
 * Kotlin stdlib and kotlinx.serialization functions under the short name the shrunk code uses:
 * G is listOf over an array, u writes a value as JSON into a writer (the library's encodeByWriter,
 * which Json.encodeToString runs on its string writer), Q is coroutineScope, x (*guess*) the
 * sequence of a node and the nodes above it (DestinationNode.f, as RuleDispatcher kind 26 gives them).
 */
package unnamed;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.json.internal.InternalJsonWriter;
import kotlinx.serialization.json.internal.JsonStreamsKt;

public final class lq {
    /** coroutineScope(block): block runs in a new scope of completion's context. */
    public static Object Q(Object block, Continuation completion) {
        return CoroutineScopeKt.coroutineScope((Function2) block, completion);
    }

    public static List G(Object[] items) {
        return ArraysKt.asList(items);
    }

    // The ancestor walk of DelegatingLayoutNode.S0; which walk it is is not identified.
    public static void L(DelegatingLayoutNodeBase node, f41 visitor) {
        throw new UnsupportedOperationException("the walk lq.L is not identified");
    }

    public static Sequence x(DestinationNode node) {
        return SequencesKt.generateSequence(node, new RuleDispatcher((byte) 26));
    }

    public static void u(JsonFormat json, InternalJsonWriter writer, SerializationStrategy serializer, Object value) {
        JsonStreamsKt.encodeByWriter(json.json, writer, serializer, value);
    }
}
