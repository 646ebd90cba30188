/*
 * The state of Compose foundation's MutatorMutex under the short names AnimatorScaleWatcher uses:
 * a queue holds the running mutation (a, an atomic reference) and the lock its blocks run under
 * (b, a Mutex); a mutation (ym0, s31) holds its priority (a, a MutatePriority) and the Job of the
 * caller that runs it (b). u31.a(mutation) publishes a mutation the way MutatorMutex does: one of
 * lower priority than the running one is refused, otherwise the running one is replaced and its
 * job cancelled.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex

/** A mutation being published: its priority and the caller's job, set after it is made. */
class ym0 {
    lateinit var a: q31
    var b: Job? = null
}

class an0 {
    @JvmField val a = AtomicReference<ym0?>(null)
    @JvmField val b = Mutex()
}

/** A mutation with its priority and the caller's job. */
class s31(@JvmField val a: q31, @JvmField val b: Job)

class u31 {
    @JvmField val a = AtomicReference<s31?>(null)
    @JvmField val b = Mutex()

    fun a(mutation: s31) {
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
