/*
 * Kotlin collection helpers under the name the shrunk code uses: newListBuilder and build are the
 * two halves of buildList (CollectionsKt.createListBuilder and build).
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CollectionUtils {
    public static List newListBuilder() {
        return CollectionsKt.createListBuilder();
    }

    public static List build(List builder) {
        return CollectionsKt.build(builder);
    }
}
