/*
 * A composable lambda for content a composable passes on: the real rememberComposableLambda, which
 * keeps one lambda per call site, gives it its own restart scope and takes the latest block, here
 * seen as Content. block is the Content (Function2 of composer and changed flags) to run.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ComposableLambdas {
    public static Content composableLambda(int key, Object block, Composer composer) {
        return new ComposableContent(ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 54));
    }
}
