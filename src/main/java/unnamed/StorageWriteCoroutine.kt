/*
 * Coroutine body with two forms, chosen by the constructor used. The ValueHolder form stores a
 * value into the holder, then runs the two-argument suspend block through UiHelpers.runWith with a
 * HolderAction(3) bound to that holder. The CameraSession form hands a SessionRunBlock to lq.Q. The private
 * constructor keeps source, input and block untyped, so each path casts them back to the types its
 * public constructor accepted.
 */
package unnamed

import java.lang.invoke.VarHandle
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

class StorageWriteCoroutine private constructor(
    val variant: Byte,
    val source: Any,
    val input: Any?,
    val block: Function<Any?>,
    completion: Continuation<Any?>?
) : SuspendLambdaBase(1, completion), Function1Bridge {
    var started: Boolean = false

    constructor(holder: ValueHolder, value: Any?, block: (suspend (Any?, Any?) -> Any?), completion: Continuation<Any?>?) :
        this(0, holder, value, block, completion)

    constructor(session: CameraSession, config: SessionConfig?, context: CoroutineContext, block: Function2Bridge, completion: Continuation<Any?>?) :
        this(1, session, context, block, completion)

    override fun i(o: Any?): Any? {
        return if (variant == 0.toByte()) {
            StorageWriteCoroutine(source as ValueHolder, input, block as (suspend (Any?, Any?) -> Any?), o as Continuation<Any?>).s(Unit)
        } else {
            StorageWriteCoroutine(source as CameraSession, null, input as CoroutineContext, block as Function2Bridge, o as Continuation<Any?>).s(Unit)
        }
    }

    override fun s(o: Any?): Any? {
        return if (variant == 0.toByte()) run(o) else runFlow(o)
    }

    // Used only when variant == 0
    private fun run(result: Any?): Any? {
        val a = source as ValueHolder
        return if (started) {
            ErrorMapper.throwOnFailure(result)
            Unit
        } else {
            ErrorMapper.throwOnFailure(result)
            // The holder is set before the action and block are built, so both see the new value.
            a.set(input)
            val s = HolderAction(3).apply {
                holder = a
                // Orders the store to holder before any later store that publishes s.
                VarHandle.storeStoreFence()
            }
            val k2 = TaskBlock(block as (suspend (Any?, Any?) -> Any?), a, null, 5)
            started = true
            if (UiHelpers.runWith(s, k2, this) === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit
        }
    }

    // Used only when variant == 1
    private fun runFlow(result: Any?): Any? {
        val session = source as CameraSession
        return if (started) {
            ErrorMapper.throwOnFailure(result)
            // On resume the result is returned as it is, unlike run, which always returns Unit.
            result
        } else {
            ErrorMapper.throwOnFailure(result)
            val h0 = SessionRunBlock(session, input as CoroutineContext, block as Function2Bridge, null)
            started = true
            lq.Q(h0, this)
        }
    }
}
