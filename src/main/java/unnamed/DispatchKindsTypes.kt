/*
 * The small types that DispatchKinds' branches cast their target to, under the names it uses, with
 * only the members it reads. FileCache is DataStore's set of open files and its lock (internal to
 * the library, reached with the compiler's visibility check suppressed). DensityConverter and
 * SizeUtils work on sizes packed as two 32-bit halves, width high and height low: whole pixels
 * as ints, dp and float pixels as float bits. ValueHolder, HolderAction and SessionRunBlock are
 * those of StorageWriteCoroutine.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "UNUSED_PARAMETER")

package unnamed

import android.view.View
import androidx.compose.runtime.State
import androidx.compose.ui.text.AnnotatedString
import androidx.datastore.core.FileStorage
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.withContext
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlin.coroutines.Continuation

/** Work handed to ResultCallback.process. */
interface Payload : Runnable

interface StoredValue

class StateWrapper(@JvmField val state: State<*>)

class IdGenerator {
    @JvmField val counter = AtomicLong()
}

class LayoutNode : DelegatingNode() {
    fun dispose() {
        isAttached = false
    }
}

class ViewContainer(@JvmField val view: View)

object VersionUtils {
    @JvmStatic fun isAtLeast(version: Long, required: Long) = version >= required
}

object WindowMetricsHelper

object WindowBoundsCalculator {
    @JvmField val delegate: Any = WindowMetricsHelper
}

class Bounds(@JvmField val left: Int, @JvmField val top: Int, @JvmField val right: Int, @JvmField val bottom: Int)

private fun packFloats(width: Float, height: Float) = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)

private fun scaleFloats(size: Long, factor: Float) =
    packFloats(Float.fromBits((size shr 32).toInt()) * factor, Float.fromBits(size.toInt()) * factor)

/** Pixels per dp: toDp takes a size in float pixels to dp, convert takes dp to float pixels. */
class DensityConverter(@JvmField val density: Float) {
    fun toDp(size: Long) = scaleFloats(size, 1f / density)
    fun convert(size: Long) = scaleFloats(size, density)
}

object SizeUtils {
    @JvmStatic fun pack(width: Int, height: Int) = packFloats(width.toFloat(), height.toFloat())
}

fun interface Resource {
    fun close()
}

fun interface Flushable {
    fun flush()
}

object FileCache {
    @JvmField val LOCK: Any = FileStorage.activeFilesLock
    @JvmField val cache: MutableSet<String> = FileStorage.activeFiles
}

class LayoutFlags {
    @JvmField var dirty = false
}

class PendingUpdate {
    @JvmField var queued = false
}

class LayoutState {
    @JvmField val flags = LayoutFlags()
    @JvmField var pending: PendingUpdate? = null
}

fun interface Cancellable {
    fun cancel()
}

class LoaderState(@JvmField val loading: State<Boolean>) {
    @JvmField var job: Cancellable? = null
}

class ValueHolder {
    @JvmField var value: Any? = null
    fun set(value: Any?) {
        this.value = value
    }
}

class CompositionHolder(@JvmField val holder: ValueHolder)

open class ManagedValuesStore {
    @JvmField var active = false
    @JvmField var everActivated = false
    fun enter() {
        active = true
    }
}

class ComposeHolder(@JvmField val disposable: DisposableHandle)

/** A list with its backing array exposed (MutableObjectList). */
class ItemList {
    @JvmField var elements: Array<Any?> = arrayOfNulls(16)
    @JvmField var size = 0
    fun get(index: Int) = elements[index]
    fun clear() {
        elements.fill(null, 0, size)
        size = 0
    }
}

fun interface Invalidation {
    fun invalidate(node: Node)
}

class ChangeTracker {
    @JvmField var changed = false
    @JvmField var layoutInfos: ItemList? = null
    @JvmField var layoutInfoData: ItemList? = null
    @JvmField var nodes: ItemList? = null
    @JvmField var nodeData: ItemList? = null

    companion object {
        @JvmStatic fun invalidate(node: Node, invalidation: Invalidation) = invalidation.invalidate(node)
    }
}

class ItemCollection : ArrayList<Any?>()

class ItemEntry(@JvmField val content: Any?)

interface SpecialContent

fun interface ContentSetter {
    fun set(value: Boolean)
}

class CountOwner {
    @JvmField var items: ItemCollection? = null
}

class CountState(@JvmField val setter: ContentSetter, @JvmField val countable: Boolean, @JvmField val owner: CountOwner)

class TextBuilder(@JvmField val kind: Byte) {
    @JvmField var text: String? = null
    fun build() = AnnotatedString(text.orEmpty())
}

class Handle {
    @JvmField var state: StoreState? = null
}

class StoreState {
    @JvmField var holder: Holder? = null
    @JvmField var config: StoreConfig? = null
    @JvmField var listeners: MutableSet<Any?>? = null
    @JvmField var observers: MutableSet<Any?>? = null
    fun attach(handle: Handle) {
        listeners!!.add(handle)
    }
}

class StoreConfig {
    @JvmField var initialValue: Any? = null
    @JvmField var valueFlow: Any? = null
    @JvmField var collector: Collector? = null
    @JvmField var queueA: ItemCollection? = null
    @JvmField var queueB: ItemCollection? = null
    @JvmField var setA: MutableSet<Any?>? = null
    @JvmField var setB: MutableSet<Any?>? = null
    @JvmField var setC: MutableSet<Any?>? = null
}

object EmptyStates {
    @JvmField val EMPTY = Any()
}

class InitialValue

class Collector(@JvmField val flow: Any?, @JvmField val next: Collector?)

/** The base class a polymorphic serializer stands for: name() is its simple name. */
fun interface SerialType {
    fun name(): String
}

class SerializerRef(@JvmField val type: SerialType)

enum class PolymorphicKind { OPEN }

class DescriptorBuilder(@JvmField val kind: Byte) {
    @JvmField var target: Any? = null
}

class ContextDescriptor(@JvmField val serialName: String, @JvmField val kind: PolymorphicKind,
                        @JvmField val elements: Array<SerialDescriptor>, @JvmField val builder: DescriptorBuilder)

object Descriptors {
    @JvmStatic fun createDescriptor(serialName: String, kind: PolymorphicKind, elements: Array<SerialDescriptor>, builder: DescriptorBuilder) =
        ContextDescriptor(serialName, kind, elements, builder)
}

class PolymorphicDescriptor {
    @JvmField var descriptor: ContextDescriptor? = null
    @JvmField var type: SerialType? = null
    @JvmField var name: String? = null
}

class CollectionCopier(@JvmField val items: List<Any?>) {
    companion object {
        @JvmStatic fun copyOf(source: CollectionCopier) = CollectionCopier(source.items.toList())
    }
}

fun interface FileSupplier {
    fun get(): Any
}

abstract class PositionedTask : Runnable {
    @JvmField var pending: Any? = null
}

fun interface ValueReader {
    fun read(owner: InitializedValue, value: Any): Any?
}

class InitializedValue(@JvmField val reader: ValueReader) {
    @JvmField var value: Any? = null
}

// ---- StorageWriteCoroutine's types ----

/** Binds a ValueHolder for UiHelpers.runWith. */
class HolderAction(@JvmField val kind: Int) {
    var holder: ValueHolder? = null
}

/** Runs block on the session within context, as a block of the scope that lq.Q opens. */
class SessionRunBlock(@JvmField val session: CameraSession, @JvmField val context: CoroutineContext, @JvmField val block: Function2Bridge,
                      completion: Continuation<Any?>?) : suspend (CoroutineScope) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Any? =
        withContext(context) { (block as suspend (Any?) -> Any?).invoke(session) }
}
