/*
 * Forwards a single error or value to the wrapped callback and then shuts the executor down, so
 * each instance is meant to deliver exactly one result.
 */
package unnamed;

import androidx.emoji2.text.MetadataRepo;

import java.util.concurrent.ThreadPoolExecutor;

public final class ExecutorDelegate extends LoaderCallback {
    public LoaderCallback delegate;
    public ThreadPoolExecutor executor;

    @Override
    public void onError(Throwable error) {
        ThreadPoolExecutor threadPoolExecutor = executor;
        // The shutdown is in finally, so the executor stops even when the delegate throws.
        try {
            delegate.onError(error);
        } finally {
            threadPoolExecutor.shutdown();
        }
    }

    @Override
    public void onValue(MetadataRepo storeState) {
        ThreadPoolExecutor threadPoolExecutor = executor;
        // Same ordering as onError: the delegate runs first, and the shutdown always follows.
        try {
            delegate.onValue(storeState);
        } finally {
            threadPoolExecutor.shutdown();
        }
    }
}
