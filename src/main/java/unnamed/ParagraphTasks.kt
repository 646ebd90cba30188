/*
 * The smallest types that InvokeCoroutine's three bodies work on (nothing in the app runs them):
 * kind 1 asks a ParagraphSource for its text and range and, when both are non-empty, runs a
 * TextRangeTask on the source's dispatcher through a CoroutineBlock; kind 2 parks a StateTarget's
 * continuation and marks it pending.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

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
    val dispatcher: ParagraphDispatcher, val request: TextRequest, val range: Long, completion: ax?,
) : k02(1, completion), pf0 {
    override fun i(p: Any?): Any? = TextRangeTask(dispatcher, request, range, p as ax).s(n82.a)

    override fun s(result: Any?): Any? {
        ja1.B(result)
        return dispatcher.run(request, range, this)
    }
}

/** A scope block by kind; kind 4 runs its task (a suspend block of no arguments) in the scope. */
class CoroutineBlock(val owner: Any?, val task: Any?, completion: ax?, val kind: Byte) : k02(2, completion), tf0 {
    override fun f(a: Any?, b: Any?): Any? = (q(b as ax, a) as CoroutineBlock).s(n82.a)

    override fun q(completion: ax, value: Any?): ax = CoroutineBlock(owner, task, completion, kind)

    @Suppress("UNCHECKED_CAST")
    override fun s(result: Any?): Any? {
        ja1.B(result)
        check(kind == 4.toByte()) { "CoroutineBlock kind $kind" }
        return (task as (Continuation<Any?>) -> Any?).invoke(this)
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
