/*
 * The state of Compose foundation's MutatorMutex under the short names AnimatorScaleWatcher uses:
 * a queue holds the running mutation (a, an atomic reference) and the lock its blocks run under
 * (b, a Mutex); a mutation (MutationRequest, Mutation) holds its priority (a, a MutatePriority) and the Job of the
 * caller that runs it (b). MutationQueue.a(mutation) publishes a mutation the way MutatorMutex does: one of
 * lower priority than the running one is refused, otherwise the running one is replaced and its
 * job cancelled.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex
import androidx.compose.foundation.MutatePriority

/** A mutation being published: its priority and the caller's job, set after it is made. */
class MutationRequest {
    lateinit var a: MutatePriority
    var b: Job? = null
}

class MutationRequestQueue {
    @JvmField val a = AtomicReference<MutationRequest?>(null)
    @JvmField val b = Mutex()
}

/** A mutation with its priority and the caller's job. */
class Mutation(@JvmField val a: MutatePriority, @JvmField val b: Job)

class MutationQueue {
    @JvmField val a = AtomicReference<Mutation?>(null)
    @JvmField val b = Mutex()

    fun a(mutation: Mutation) {
        while (true) {
            val running = a.get()
            if (running != null && mutation.a < running.a) throw CancellationException("Current mutation had a higher priority")
            if (a.compareAndSet(running, mutation)) {
                running?.b?.cancel(null)
                return
            }
        }
    }
}
