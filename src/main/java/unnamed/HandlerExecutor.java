/*
 * Adapts a Handler to Executor: execute posts the Runnable to the handler's queue and turns a
 * failed post into RejectedExecutionException.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

// Executor that runs Runnables on a fixed Handler's thread.
public final class HandlerExecutor implements Executor {
	/**
	 * Must be set before execute is called.
	 */
	public Handler handler;
	
	@Override
	public void execute(Runnable command) {
		Handler handler = this.handler;
		// post() fails once the handler's looper is quitting.
		if (!handler.post(command)) {
			throw new RejectedExecutionException(handler + " is shutting down");
		}
	}
}
