/*
 * The cancellable continuation that suspendCancellableCoroutine builds (kotlinx.coroutines'
 * CancellableContinuationImpl, internal to the library and reached here with the compiler's
 * visibility check suppressed), as the hand-built coroutines use it: made with a resume mode and
 * an intercepted continuation, then initCancellability, getResult (the value, or
 * COROUTINE_SUSPENDED while it waits), resumeWith and send (a resume with a value).
 * StateReader.intercepted is the intrinsic
 * that intercepts a continuation.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.CancellableContinuationImpl

class EventChannel(resumeMode: Int, delegate: Continuation<Any?>) : Continuation<Any?> {
    private val impl = CancellableContinuationImpl(delegate, resumeMode)

    override val context: CoroutineContext get() = impl.context

    fun initCancellability() = impl.initCancellability()

    fun getResult(): Any? = impl.getResult()

    override fun resumeWith(result: Result<Any?>) = impl.resumeWith(result)

    /** Resumes the waiter with value (repeatOnLifecycle's cont.resume(Unit)). */
    fun send(value: Any?) = impl.resumeWith(Result.success(value))
}

object StateReader {
    @JvmStatic fun intercepted(continuation: Continuation<Any?>): Continuation<Any?> = continuation.intercepted()
}
