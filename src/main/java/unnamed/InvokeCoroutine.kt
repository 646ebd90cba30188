/*
 * Runs one of three suspend bodies as a hand-built coroutine state machine, chosen by kind: 0
 * calls a SuspendAction, 1 runs a text-range task from a ParagraphSource on its dispatcher's
 * context, and 2 parks on a cancellable EventChannel handed to a StateTarget. invoke builds a
 * fresh instance and starts it. invokeSuspend is entered once to start, and again with the outcome
 * when a suspended call resumes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

// One class for three suspend bodies; kind picks which body runs.
class InvokeCoroutine(val target: Any?, continuation: Continuation<Any?>?, val kind: Byte) :
    SuspendLambda(1, continuation), (Continuation<Any?>) -> Any? {
    /**
     * False on the first entry to invokeSuspend and true on re-entry after a suspension, so each
     * branch can tell a start from a resume.
     */
    var started: Boolean = false

    override fun invoke(continuation: Continuation<Any?>): Any? {
        return when (kind) {
            // A new instance per call keeps the started flag from carrying over between runs.
            0.toByte() -> InvokeCoroutine(target as SuspendAction, continuation, 0)
            1.toByte() -> InvokeCoroutine(target as ParagraphSource, continuation, 1)
            else -> InvokeCoroutine(target as StateTarget, continuation, 2)
        }.invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            0.toByte() -> {
                if (started) {
                    return result.getOrThrow()
                }
                result.getOrThrow()
                started = true
                return (target as SuspendAction).invoke(this)
            }

            1.toByte() -> {
                val target = target as ParagraphSource
                if (started) {
                    result.getOrThrow()
                    return Unit
                }
                result.getOrThrow()
                // If the source yields no text and range, or has no dispatcher, the coroutine ends
                // with Unit without suspending.
                val pair = target.textAndRange() ?: return Unit
                val textRequest = pair.first
                val cx = pair.second.packedValue
                val dispatcher = target.dispatcher ?: return Unit
                started = true
                // Empty text or a zero packed range skips the task entirely, so nothing is
                // dispatched.
                val outcome = if (textRequest.text.length != 0 && !SpanValue.isZero(cx)) {
                    CoroutineBuilders.withContext(
                        dispatcher.context, CoroutineBlock(dispatcher, TextRangeTask(dispatcher, textRequest, cx, null), null, 4), this,
                    )
                } else {
                    Unit
                }
                return if (outcome === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit
            }

            else -> {
                if (started) {
                    result.getOrThrow()
                    return Unit
                }
                result.getOrThrow()
                started = true
                val target = target as StateTarget
                val cancellable = EventChannel(1, StateReader.intercepted(this)).also { it.initCancellability() }
                // Marks the target pending and stores the continuation where other code can resume
                // it; until then getResult reports COROUTINE_SUSPENDED.
                target.status.pending.value = true
                target.continuation = cancellable
                return if (cancellable.getResult() === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit
            }
        }
    }
}
