/*
 * The smallest types that InvokeCoroutine's three bodies work on (nothing in the app runs them):
 * kind 1 asks a ParagraphSource for its text and range and, when both are non-empty, runs a
 * TextRangeTask on the source's dispatcher through a CoroutineBlock; kind 2 parks a StateTarget's
 * continuation and marks it pending. CameraLifecycleObserver launches a CoroutineBlock of kind 5.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** The text of a request. */
class TextRequest(@JvmField val text: String)

/** A text range packed into one long (start in the high half, end in the low half). */
class SpanRange(@JvmField val packedValue: Long)

object SpanValue {
    /** The packed range is empty. */
    @JvmStatic fun isZero(packed: Long): Boolean = packed == 0L
}

/** Where a text-range request runs: its context, and run, which carries the request out. */
interface ParagraphDispatcher {
    val context: CoroutineContext
    fun run(request: TextRequest, range: Long, continuation: Continuation<Any?>): Any?
}

interface ParagraphSource {
    val dispatcher: ParagraphDispatcher?
    fun textAndRange(): Pair<TextRequest, SpanRange>?
}

/** A text-range request as a suspend block: runs it on its dispatcher. */
class TextRangeTask(
    val dispatcher: ParagraphDispatcher, val request: TextRequest, val range: Long, completion: Continuation<Any?>?,
) : SuspendLambdaBase(1, completion), Function1Bridge {
    override fun i(p: Any?): Any? = TextRangeTask(dispatcher, request, range, p as Continuation<Any?>).s(Unit)

    override fun s(result: Any?): Any? {
        ErrorMapper.throwOnFailure(result)
        return dispatcher.run(request, range, this)
    }
}

/**
 * A scope block by kind. Kind 4 runs its task (a suspend block of no arguments); kind 5 is the
 * body repeatOnLifecycle launches: under the owner (a Mutex) it runs the task (a suspend block of
 * the scope) in a child scope.
 */
class CoroutineBlock(val owner: Any?, val task: Any?, val completion: Any?, val kind: Byte) : suspend (CoroutineScope) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind.toInt()) {
        4 -> (task as suspend () -> Any?)()
        5 -> (owner as Mutex).withLock { coroutineScope { (task as suspend CoroutineScope.() -> Unit)(this) } }
        else -> error("CoroutineBlock kind $kind")
    }
}

class TargetStatus {
    @JvmField val pending: MutableState<Boolean> = mutableStateOf(false)
}

/** What InvokeCoroutine kind 2 parks: it is marked pending and holds the continuation to resume. */
class StateTarget {
    @JvmField val status = TargetStatus()
    @JvmField var continuation: EventChannel? = null
}

/** Holds the job CameraLifecycleObserver launched (repeatOnLifecycle's launchedJob). */
class ScopeHolder {
    @JvmField var job: Any? = null
}
