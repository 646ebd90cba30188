/*
 * The coroutine, serialization, navigation, DataStore and stdlib types that AppUtils.kt's library
 * fragments use under short names: scopes and their job key, the Json-only guards' failure, the
 * lazy holder, the diagnostics attached to a failure, a record with its items, enum entries, the
 * navigation argument kinds, and the pieces of a flow collection that tells upstream from
 * downstream failures. Real classes stand behind the names where they exist publicly.
 */
package unnamed

import androidx.datastore.core.CorruptionException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass

// ---- Scopes and jobs ----

typealias TaskScope = CoroutineScope

fun CoroutineScope.context(): CoroutineContext = coroutineContext

object ContextKeys {
    @JvmField val job: Job.Key = Job
}

fun Job.isActive(): Boolean = isActive
fun Job.isCancelled(): Boolean = isCancelled

/** A scope over a fixed context (kotlinx.coroutines' ContextScope). */
class ContextTaskScope(override val coroutineContext: CoroutineContext) : CoroutineScope {
    override fun toString(): String = "CoroutineScope(coroutineContext=$coroutineContext)"
}

/** A new job, a child of parent when one is given. */
fun TaskJobImpl(parent: Job?): CompletableJob = Job(parent)

object Failures {
    @JvmStatic fun raiseWithValue(value: Any?, message: String): Nothing = throw IllegalStateException(message + value)
    @JvmStatic fun raiseWithType(type: KClass<*>, message: String): Nothing = throw IllegalStateException(message + type)
}

// ---- Json ----

typealias JsonDecoder = kotlinx.serialization.json.JsonDecoder
typealias JsonEncoder = kotlinx.serialization.json.JsonEncoder

// ---- A lazily made value ----


class LazyHolder {
    @JvmField var lazyValue: Lazy<Any?>? = null
}

// ---- Diagnostics attached to a failure ----

/** One entry of a diagnostic report. */
class DiagnosticEntry(@JvmField val text: String) {
    override fun toString(): String = text
}

/** The diagnostic entries collected for a failure; a handled report has been shown already. */
class DiagnosticReport(@JvmField val entries: List<Any?>, @JvmField val handled: Boolean)

/** Carries a report as a suppressed exception of the failure it describes. */
class DiagnosticException(@JvmField val report: DiagnosticReport) :
    RuntimeException(report.entries.joinToString("\n", prefix = "Diagnostics:\n")) {
    override fun fillInStackTrace(): Throwable = this
}

// ---- A record with its items ----

interface RecordKind

class RecordItem

class RecordItems {
    @JvmField var items: List<RecordItem> = emptyList()
}

class Record {
    @JvmField var value = 0
    @JvmField var kind: RecordKind? = null
    @JvmField var entries: RecordItems? = null
}

// ---- Enum entries ----

/** The entries of an enum class as a list over its values array. */
class EnumEntriesList : AbstractList<Enum<*>>() {
    lateinit var values: Array<Enum<*>>
    override val size: Int get() = values.size
    override fun get(index: Int): Enum<*> = values[index]
}

// ---- Navigation argument kinds ----

/** How a navigation argument of a serializable route is stored. */
enum class ArgumentType {
    INT, INT_NULLABLE, BOOL, BOOL_NULLABLE, DOUBLE, DOUBLE_NULLABLE, FLOAT, FLOAT_NULLABLE,
    LONG, LONG_NULLABLE, STRING, STRING_NULLABLE, INT_ARRAY, BOOL_ARRAY, DOUBLE_ARRAY, FLOAT_ARRAY,
    LONG_ARRAY, ARRAY, LIST, ENUM, ENUM_NULLABLE, UNKNOWN,
}

// ---- DataStore files ----

typealias FileCorruptionException = CorruptionException

// ---- Flow collection that tells upstream from downstream failures ----

typealias FlowSource = Flow<Any?>
typealias FlowSink = FlowCollector<Any?>

class ErrorHolder {
    @JvmField var error: Any? = null
}

/** Kind 1: emits to downstream and records a failure thrown there in errorHolder. */
class CatchingSink(@JvmField val kind: Byte) : FlowCollector<Any?> {
    var downstream: FlowCollector<Any?>? = null
    var errorHolder: ErrorHolder? = null

    override suspend fun emit(value: Any?) {
        try {
            downstream!!.emit(value)
        } catch (e: Throwable) {
            errorHolder!!.error = e
            throw e
        }
    }
}
