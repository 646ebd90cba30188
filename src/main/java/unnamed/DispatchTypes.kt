/*
 * The kotlinx.coroutines internals that DispatchTask (the library's DispatchedTask) runs on, under
 * the names it uses: the scheduler task it extends (TaskBase), the dispatched continuation it
 * resumes (ContinuationWrapper around a BaseContinuation), the completed-exceptionally state
 * (ResultBase), the thread-context switch (EmptyValue, on the library's ThreadContext, reached
 * with the compiler's visibility check suppressed), the undispatched completion
 * (ScopeRecord) and the failures it reports. EmptyValue.EMPTY is also the value of a block run
 * for its reads alone (StateUpdater).
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.updateUndispatchedCompletion

/** A scheduler task: its submission time and whether it blocks; state is the volatile state a dispatched task reads. */
abstract class TaskBase(@JvmField var submissionTime: Long, @JvmField var blocking: Boolean) : Runnable {
    @Volatile @JvmField var state: Any? = null
}

object UnsafeAccess {
    @JvmField val unsafe: sun.misc.Unsafe =
        sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").let { it.isAccessible = true; it.get(null) as sun.misc.Unsafe }
}

object FieldOffsets {
    /** The offset of TaskBase.state. */
    @JvmField val STATE: Long = UnsafeAccess.unsafe.objectFieldOffset(TaskBase::class.java.getDeclaredField("state"))
}

/** The context of a dispatched continuation. */
interface ExecContext : CoroutineContext

/** A continuation whose context is an ExecContext. */
interface BaseContinuation : Continuation<Any?> {
    override val context: ExecContext
}

/** Continuation, as a dispatched task's delegate. */
interface Resumable : Continuation<Any?>

/** A dispatched continuation: the continuation it resumes and its thread-context count or element. */
class ContinuationWrapper(@JvmField val continuation: BaseContinuation, @JvmField val countOrElement: Any?) : Resumable {
    override val context: CoroutineContext get() = continuation.context
    override fun resumeWith(result: Result<Any?>) = continuation.resumeWith(result)
}

/** A completed-exceptionally state and its cause. */
open class ResultBase(@JvmField val cause: Throwable)

/** The job of a context. */
interface JobHandle : Job

object JobKey {
    @JvmField val Key: CoroutineContext.Key<Job> = Job.Key
}

/** A failure in the coroutines machinery (CoroutinesInternalError). */
class FatalException(message: String, cause: Throwable) : Error(message, cause)

/** The undispatched coroutine that saved a thread context; isValidScope clears it and says whether to restore. */
fun interface ScopeRecord {
    fun isValidScope(): Boolean
}

object EmptyValue {
    @JvmField val EMPTY: Any = Unit

    @JvmStatic fun of(value: Any?) = kotlinx.coroutines.flow.MutableStateFlow(value)

    /** The thread context had no elements to save (NO_THREAD_ELEMENTS). */
    @JvmField val UNDEFINED: Any = kotlinx.coroutines.internal.NO_THREAD_ELEMENTS

    @JvmStatic fun updateThreadContext(context: CoroutineContext, countOrElement: Any?): Any? =
        kotlinx.coroutines.internal.updateThreadContext(context, countOrElement)

    @JvmStatic fun restoreThreadContext(context: CoroutineContext, oldState: Any?) =
        kotlinx.coroutines.internal.restoreThreadContext(context, oldState)
}

object DispatchSupport {
    fun updateUndispatched(continuation: Continuation<*>, context: CoroutineContext, oldValue: Any?): ScopeRecord? =
        continuation.updateUndispatchedCompletion(context, oldValue)?.let { completion -> ScopeRecord { completion.clearThreadContext() } }
}
