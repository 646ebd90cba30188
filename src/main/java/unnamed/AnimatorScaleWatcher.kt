/*
 * Runs suspend blocks one at a time under a lock and turns animator duration scale changes into a
 * flow of values. Both mutate variants first publish a request holding the caller's Job. They then
 * run the block under the lock kept in queue.b, and afterwards clear the request only if it is
 * still the one published. mutate also cancels the request it replaced. watch registers an
 * observer, emits the global setting once per channel element, and unregisters when it exits.
 */
package unnamed

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.provider.Settings
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.FlowCollector
import androidx.compose.foundation.MutatePriority

open class AnimatorScaleWatcher {

    open suspend fun <R> mutate(
        queue: MutationRequestQueue,
        key: MutatePriority,
        owner: CoroutineScope,
        block: suspend () -> R
    ): R {
        val request = MutationRequest()
        request.a = key
        val job1 = owner.coroutineContext[Job]!!
        request.b = job1
        val state = queue.a
        var loopPrev: MutationRequest?
        // Replace the running mutation unless it has a higher priority.
        do {
            loopPrev = state.get()
            // A request whose key compares lower than the running one is rejected. An equal or
            // higher key replaces it, and the compare-and-set retries if another request got in
            // first.
            if (loopPrev != null && request.a.compareTo(loopPrev.a) < 0) {
                throw CancellationException("Current mutation had a higher priority")
            }
        } while (!state.compareAndSet(loopPrev, request))
        // The replaced request's job is cancelled before this call waits for the lock.
        loopPrev?.b?.cancel(null as CancellationException?)
        val mutex = queue.b
        mutex.lock()
        try {
            return block()
        } finally {
            // The slot is cleared only if it still holds this request, so a newer request stays in
            // place.
            state.compareAndSet(request, null)
            mutex.unlock()
        }
    }

    open suspend fun <R> mutateQueue(
        queue: MutationQueue,
        key: MutatePriority,
        owner: CoroutineScope,
        block: suspend () -> R
    ): R {
        val sPending = Mutation(key, owner.coroutineContext[Job]!!)
        queue.a(sPending)
        val mutex = queue.b
        mutex.lock()
        try {
            return block()
        } finally {
            queue.a.compareAndSet(sPending, null)
            mutex.unlock()
        }
    }

    suspend fun watch(
        collector: FlowCollector<Float>,
        resolver: ContentResolver,
        uri: Uri,
        observer: ContentObserver,
        channel: ReceiveChannel<*>,
        context: Context
    ) {
        resolver.registerContentObserver(uri, false, observer)

        try {
            // Each change notification emits the current animator duration scale.
            for (change in channel) {
                // If the setting is absent, 1.0 is emitted.
                val value = Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1.0f)
                collector.emit(value)
            }
        } finally {
            // Unregistering runs on normal end, on failure and on cancellation.
            resolver.unregisterContentObserver(observer)
        }
    }
}
