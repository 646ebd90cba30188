/*
 * On first run, executes the owner's primary control for variant 0 and its secondary control
 * otherwise. On resume it returns Unit whatever result arrives.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class PreviewCoroutine(
    val owner: PreviewHost,
    completion: Continuation<Any?>?,
    val variant: Byte
) : SuspendLambdaBase(2, completion), Function2Bridge {
    var started: Boolean = false

    override fun f(o: Any?, o1: Any?): Any? {
        // f receives the scope first and the completion second, the reverse of q's parameter
        // order.
        return (q(o1 as Continuation<Any?>, o as CoroutineScope) as PreviewCoroutine).s(Unit)
    }

    override fun q(ax1: Continuation<Any?>, o: Any?): Continuation<Any?> {
        return if (variant == 0.toByte()) PreviewCoroutine(
            owner,
            ax1,
            0
        ) else PreviewCoroutine(owner, ax1, 1)
    }

    override fun s(o: Any?): Any? {
        return if (started) {
            ErrorMapper.throwOnFailure(o)
            Unit
        } else {
            ErrorMapper.throwOnFailure(o)
            val d = owner.controls
            started = true
            val r = if (variant == 0.toByte()) d.primary.execute(this) else d.secondary.execute(this)
            if (r === COROUTINE_SUSPENDED) r else Unit
        }
    }
}
