/*
 * Gets a count for the session, waits on its readiness, and if that wait throws, posts a
 * CaptureFailure with the count and rethrows. When the lifecycle phase is not INACTIVE, the count
 * comes from the count source. Otherwise the session's config is read, and CountLoadBlock with it
 * is passed with the background dispatcher to tn0.Y. state records the suspension point a resume returns to. For example, a count of 2 and
 * a failed wait post CaptureFailure(2) with that cause.
 */
package unnamed

import java.lang.invoke.VarHandle
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.Continuation

class RetryCoroutine(
    val host: CameraSession,
    completion: Continuation<Any?>?
) : SuspendLambdaBase(1, completion), Function1Bridge {
    var attempt: Int = 0
    var state: Byte = 0

    override fun i(o: Any?): Any? {
        return RetryCoroutine(host, o as Continuation<Any?>).s(Unit)
    }

    override fun s(o: Any?): Any? {
        val marker = COROUTINE_SUSPENDED
        var r = o
        // Locals start empty on each call. The three flags select which later steps still run, so
        // a resume continues partway through.
        var attempt = 0
        var failure: Throwable? = null
        var loadCount = false
        var convert = false
        var awaitReady = false
        when (state.toInt()) {
            0 -> {
                ErrorMapper.throwOnFailure(r)
                if (host.lifecycle.phase != SessionPhase.INACTIVE) {
                    val source = host.countSource()
                    state = 1
                    r = source.current()
                    if (r === marker) return marker
                    attempt = (r as Number).toInt()
                    awaitReady = true
                } else {
                    state = 2
                    r = host.config(this)
                    if (r === marker) return marker
                    loadCount = true
                }
            }
            1 -> {
                ErrorMapper.throwOnFailure(r)
                attempt = (r as Number).toInt()
                awaitReady = true
            }
            2 -> {
                ErrorMapper.throwOnFailure(r)
                loadCount = true
            }
            3 -> {
                ErrorMapper.throwOnFailure(r)
                convert = true
            }
            4 -> {
                // Only the field survives the readiness suspension, so the count is read back from
                // it for the failure report.
                attempt = this.attempt
                try {
                    ErrorMapper.throwOnFailure(r)
                } catch (e: Throwable) {
                    failure = e
                }
            }
            else -> {
                Logger.error("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        if (loadCount) {
            val config = r as SessionConfig?
            val context = host.dispatchers.background
            val block = CountLoadBlock(host, config, null)
            state = 3
            r = tn0.Y(context, block, this)
            if (r === marker) return marker
            convert = true
        }
        if (convert) {
            attempt = (r as Number).toInt()
            awaitReady = true
        }
        if (awaitReady) {
            var awaited: Any? = null
            try {
                val readiness = host.readiness
                this.attempt = attempt
                state = 4
                awaited = readiness.await(this)
            } catch (e: Throwable) {
                failure = e
            }
            // If await threw, awaited is still null, so control skips this return and goes to the
            // failure report.
            if (awaited === marker) return marker
        }
        if (failure != null) {
            // report the failed attempt before rethrowing
            val events = host.events
            val report = CaptureFailure(attempt)
            report.cause = failure
            VarHandle.storeStoreFence()
            events.post(report)
            throw failure
        }
        return Unit
    }
}
