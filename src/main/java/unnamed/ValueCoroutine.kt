/*
 * Runs one single-step suspending job for a CameraSession: variant 0 returns the current value of
 * the session's count source, and any other variant sends Command(3, null) to its command handler
 * and returns the handler's result.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.Continuation

class ValueCoroutine(
    val host: CameraSession,
    completion: Continuation<Any?>?,
    val variant: Byte
) : SuspendLambdaBase(1, completion), Function1Bridge {
    /**
     * The first s call starts the work; once this is true, a later s call returns its argument as
     * the result.
     */
    var started: Boolean = false

    override fun i(o: Any?): Any? {
        // A fresh instance is built on every call, and any variant other than 0 is rebuilt as 1
        // before s starts it.
        return if (variant == 0.toByte()) ValueCoroutine(
            host,
            o as Continuation<Any?>,
            0
        ).s(Unit) else ValueCoroutine(host, o as Continuation<Any?>, 1).s(Unit)
    }

    override fun s(o: Any?): Any? {
        return if (variant == 0.toByte()) {
            val marker = COROUTINE_SUSPENDED
            if (started) {
                ErrorMapper.throwOnFailure(o)
                o
            } else {
                ErrorMapper.throwOnFailure(o)
                val r = host.countSource()
                started = true
                val r0 = r.current()
                if (r0 === marker) marker else r0
            }
        } else {
            val marker = COROUTINE_SUSPENDED
            if (started) {
                ErrorMapper.throwOnFailure(o)
                o
            } else {
                ErrorMapper.throwOnFailure(o)
                val handler = host.commandHandler.value as CommandHandler
                started = true
                val r = handler.handle(Command(3, null), this)
                if (r === marker) marker else r
            }
        }
    }
}
