/*
 * Helpers that R8 merged into one class: a composable lambda remembered under a key, the calls of
 * two composable interface members (SaveableStateHolder.SaveableStateProvider and
 * LazyLayoutItemProvider.Item) for Kotlin code that is not itself composable, and the IOException
 * that DataStore raises for a file it cannot read or write.
 */
package unnamed;

import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.saveable.SaveableStateHolder;
import java.io.File;
import java.io.IOException;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SharedHelpers {
    public static ComposableLambda composableLambda(int key, Object block, Composer composer) {
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 54);
    }

    @SuppressWarnings("unchecked")
    public static void provide(SaveableStateHolder holder, Object key, Object content, Composer composer, int changed) {
        holder.SaveableStateProvider(key, (Function2<? super Composer, ? super Integer, Unit>) content, composer, changed);
    }

    public static void item(LazyLayoutItemProvider provider, int index, Object key, Composer composer, int changed) {
        provider.Item(index, key, composer, changed);
    }

    public static IOException fileException(File file, IOException cause) {
        return new IOException("Unable to access " + file + " (exists=" + file.exists() + ", isFile=" + file.isFile()
                + ", canRead=" + file.canRead() + ", canWrite=" + file.canWrite() + ")", cause);
    }
}
