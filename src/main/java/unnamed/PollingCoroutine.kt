/*
 * Drives a TickListener in a timed loop. Both variants behave the same, since variant only picks
 * the value copied into a rebuilt instance.
 */
package unnamed

import android.os.SystemClock
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class PollingCoroutine(
    val listener: TickListener,
    completion: Continuation<Any?>?,
    val variant: Byte
) : SuspendLambdaBase(2, completion), Function2Bridge {
    var started: Boolean = false

    override fun f(o: Any?, o1: Any?): Any? {
        (q(o1 as Continuation<Any?>, o as CoroutineScope) as PollingCoroutine).s(Unit)
        return COROUTINE_SUSPENDED
    }

    override fun q(ax1: Continuation<Any?>, o: Any?): Continuation<Any?> {
        return if (variant == 0.toByte()) PollingCoroutine(
            listener,
            ax1,
            0
        ) else PollingCoroutine(listener, ax1, 1)
    }

    // Ticks the listener every 500 ms until the coroutine is cancelled.
    override fun s(o: Any?): Any? {
        val marker = COROUTINE_SUSPENDED
        ErrorMapper.throwOnFailure(o)
        // The loop repeats only while DelayAdapter.r returns without the COROUTINE_SUSPENDED marker. s never
        // checks started, so a resume re-enters from the top and ticks again at once.
        do {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            listener.onTick(elapsedRealtime)
            started = true
        } while (DelayAdapter.r(500L, this) !== marker)
        return marker
    }
}
