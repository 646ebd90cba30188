/*
 * Kotlin collection helpers under the name the shrunk code uses: newListBuilder and build are the
 * two halves of buildList (CollectionsKt.createListBuilder and build); joinToString, plus and
 * toList build the info screen's row texts.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class CollectionUtils {
    public static List newListBuilder() {
        return CollectionsKt.createListBuilder();
    }

    public static List build(List builder) {
        return CollectionsKt.build(builder);
    }

    public static List asList(Object[] items) {
        return ArraysKt.asList(items);
    }

    /**
     * joinToString(separator, prefix, postfix, transform); bit 1 of mask leaves prefix empty, bit 2
     * postfix, bit 5 transform at its default (each element's toString).
     */
    @SuppressWarnings("unchecked")
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix,
            Function1 transform, int mask) {
        return CollectionsKt.joinToString(items, separator, (mask & 2) != 0 || prefix == null ? "" : prefix,
                (mask & 4) != 0 || postfix == null ? "" : postfix, -1, "...", (mask & 32) != 0 ? null : transform);
    }

    public static List plus(Collection first, Iterable second) {
        return CollectionsKt.plus(first, second);
    }

    public static List toList(Iterable items) {
        return CollectionsKt.toList(items);
    }
}
