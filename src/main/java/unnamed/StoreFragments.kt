/*
 * The smallest types that the DataStore and sheet fragments among the first commit's coroutine
 * bodies (ValueCoroutine, RetryCoroutine, PreviewCoroutine) work on; nothing in the app runs them.
 * A CameraSession is the store they run for: its lifecycle phase, its version count (countSource),
 * its config, the dispatchers its reads run on, the readiness its readers wait for, the events that
 * failures are posted to, and the handler of its commands. A PreviewHost holds the two suspending controls
 * (show and hide) that PreviewCoroutine runs.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/** The phases of a store's lifecycle. */
enum class SessionPhase { INACTIVE, ACTIVE, CLOSED }

class SessionLifecycle(@JvmField var phase: SessionPhase)

/** The configuration a count is loaded with on the inactive path. */
interface SessionConfig

/** A suspending read of the current count: the value, or COROUTINE_SUSPENDED. */
fun interface CountSource {
    fun current(): Any?
}

class SessionDispatchers(@JvmField val background: CoroutineContext)

/** What readers wait for before a store is ready. */
fun interface Readiness {
    fun await(continuation: Continuation<Any?>): Any?
}

/** A failed read with the count it had, posted to the store's events. */
class CaptureFailure(@JvmField val attempt: Int) {
    @JvmField var cause: Throwable? = null
}

fun interface SessionEvents {
    fun post(report: CaptureFailure)
}

/** A command to a store's handler: its kind and payload. */
class Command(@JvmField val kind: Int, @JvmField val payload: Any?)

fun interface CommandHandler {
    fun handle(command: Command, continuation: Continuation<Any?>): Any?
}

interface CameraSession {
    val lifecycle: SessionLifecycle
    val dispatchers: SessionDispatchers
    val readiness: Readiness
    val events: SessionEvents
    val commandHandler: Lazy<Any?>
    fun countSource(): CountSource
    /** A suspending read of the config: the SessionConfig, or COROUTINE_SUSPENDED. */
    fun config(continuation: Continuation<Any?>): Any?
}

/** Loads the count of host on the dispatcher it runs on (RetryCoroutine passes it to withContext). */
class CountLoadBlock(val host: CameraSession, val config: SessionConfig?, completion: Continuation<Any?>?) : SuspendLambdaBase(2, completion), Function2Bridge {
    override fun f(a: Any?, b: Any?): Any? = (q(b as Continuation<Any?>, a) as CountLoadBlock).s(Unit)

    override fun q(completion: Continuation<Any?>, value: Any?): Continuation<Any?> = CountLoadBlock(host, config, completion)

    override fun s(result: Any?): Any? {
        ErrorMapper.throwOnFailure(result)
        return host.countSource().current()
    }
}

/**
 * A suspending control: execute runs it, returning COROUTINE_SUSPENDED while it waits; as a
 * function of its continuation it is a suspend block (InvokeCoroutine kind 0 invokes it).
 */
fun interface SuspendAction : (Continuation<Any?>) -> Any? {
    fun execute(continuation: Continuation<Any?>): Any?
    override fun invoke(continuation: Continuation<Any?>): Any? = execute(continuation)
}

class PreviewControls(@JvmField val primary: SuspendAction, @JvmField val secondary: SuspendAction)

interface PreviewHost {
    val controls: PreviewControls
}
