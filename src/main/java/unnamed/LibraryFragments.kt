/*
 * The types and helpers that the pure library fragments of the first commit (ByteArrayBuilder,
 * CanFocusState, IntRect, LongPair, MaxFunction, CallbackRemover, Dimens, ...) use under short or
 * invented names. Each hands on to the real library where it has the member (FocusProperties,
 * DisposableHandle, Dp, MutableIntList, the builtin serializers); where the
 * library's class is internal or unidentified, the type is the smallest own one with the members
 * the fragments use. Nothing in the app runs the fragments.
 */
package unnamed

import androidx.collection.MutableIntList
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.node.invalidateSubtree
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.createSavedStateHandle
import com.google.zxing.ResultPoint
import com.google.zxing.common.BitMatrix
import kotlinx.coroutines.DisposableHandle
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonElement
import kotlin.coroutines.Continuation

// ---- Kotlin stdlib ----

/** A step of generated code. */
object GeneratedCodeHelpers {
    /** The case of a protobuf-lite method passed as its ordinal plus one (ProtobufMessage.b): the ordinal. */
    @JvmStatic fun A(method: Int): Int = method - 1
}

// ---- kotlinx.coroutines ----

/** DisposableHandle; a is dispose. */
fun interface DisposableHandleAdapter : DisposableHandle {
    fun a()
    override fun dispose() = a()
}

/** The Android main-thread dispatcher (HandlerContext); f is the Handler it posts to. */
open class HandlerHost(@JvmField val f: android.os.Handler)

/** A worker kept in a resizable atomic array (the scheduler's worker slots). */
interface SlotElement

// ---- kotlinx.serialization ----

/** The serializer a Json class's Companion.serializer() returns (*guess*: JsonElement's). */
object mp0 {
    @JvmField val a: KSerializer<JsonElement> = JsonElement.serializer()
}

// ---- androidx.collection ----

/** The empty int list of androidx.collection, made with an initial capacity. */
class Empty(initialCapacity: Int) {
    @JvmField val list = MutableIntList(initialCapacity)
}

// ---- Compose UI ----

/** FocusProperties as its canFocus holder sees it. */
interface FocusStateHolder : FocusProperties

/** Two window-size longs are the same value. */
object PackedLong {
    @JvmStatic fun sameValue(a: Long, b: Long): Boolean = a == b
}

/** dp: a float as a Dp. */
object DpUtil {
    @JvmStatic @JvmName("dp") fun dp(value: Float): Dp? = Dp(value)
}

/** A node whose transform maps an input to a value. */
interface Transformer {
    fun transform(obj: Any?): Any?
}

/**
 * A Modifier.Node made by a ModifierNodeElementBase element; H0, I0 and J0 are its onAttach, onDetach and onReset,
 * the names its subclasses override.
 */
abstract class ModifierNodeBase : Modifier.Node() {
    open fun H0() {}
    open fun I0() {}
    open fun J0() {}
    override fun onAttach() = H0()
    override fun onDetach() = I0()
    override fun onReset() = J0()
}

/** The layout node of Modifier.layout: r is the measure block (MeasureScope, Measurable, Constraints). */
class MeasureBlockNode : ModifierNodeBase(), LayoutModifierNode {
    @JvmField var r: Function3Bridge? = null

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult =
        r!!.c(this, measurable, constraints) as MeasureResult
}

/** The value a LayoutNodeElement's node holds. */
interface ModifierValue

/** The node of a LayoutNodeElement: it holds value, and invalidate redoes its subtree. */
class ConcreteNode(@JvmField var value: ModifierValue?) : Modifier.Node() {
    fun invalidate() {
        if (isAttached) invalidateSubtree()
    }
}

// ---- Compose foundation ----

/** The cross-axis alignment of a row or column child. */
interface CrossAxisAlignment

/** One end of a text selection. */
interface SelectionHandle

/** Two packed colours are the same Color. */
object ColorEquality {
    @JvmStatic fun a(a: Long, b: Long): Boolean = Color(a.toULong()) == Color(b.toULong())
}

/** The node that a LayoutWrapperNode wraps, with its source and mode. */
open class qg0(@JvmField val source: gk1, @JvmField val mode: Int)

/** The source of a qg0 node. */
interface gk1

// ---- zxing (pdf417 BoundingBox) ----

/** The bit matrix a bounding box lies in; d is its width. */
class ImageMatrix(@JvmField val matrix: BitMatrix) {
    @JvmField val d: Int = matrix.width
}

/** A ResultPoint whose x and y are read as a and b. */
class CornerPoint(@JvmField val a: Float, @JvmField val b: Float) : ResultPoint(a, b)

/** The not-found failure of a bounding box without corners; a gives one. */
class CornersNotFoundException : Exception() {
    companion object {
        @JvmStatic fun a(): CornersNotFoundException = CornersNotFoundException()
    }
}

// ---- kotlinx.coroutines channels ----

/** An element a Relay sends on. */
interface RelayEvent

// ---- Unidentified ----

/** The owner of a suspending timer function h0, re-entered by its continuation. */
interface SuspendTimer {
    fun h0(a: Long, b: Long, continuation: Continuation<Any?>): Any?
}

/** The locals that recordTimelapse keeps across suspension points (ModeSwitchContinuation). */
interface en0
interface k42
interface xu1
interface tj1
/** A reference whose value is d. */
class ValueRef {
    @JvmField var d: Any? = null
}


/** The base of DefaultWrapper, without members of its own. */
abstract class WrapperBase

/** The target an Invokable2 is invoked on. */
interface zm1

// ---- Compose animation ----

/** A float-valued State (DelegatedFloatState reads it through getValue). */
interface FloatState : State<Any?>

/**
 * What nested-scroll nodes share (Compose's NestedScrollDispatcher): the root node, the ancestor
 * recorded at detach, and the coroutine scope with the provider that finds it.
 */
class NestedScrollState {
    var rootNestedScrollNode: NestedScrollNode? = null
    var ancestorNestedScrollNode: NestedScrollNode? = null
    var scopeProvider: () -> kotlinx.coroutines.CoroutineScope = CoroutineBuilders.emptyScopeProvider
    var coroutineScope: kotlinx.coroutines.CoroutineScope? = null
}

// ---- The store holder that PendingChange and DispatchKinds kind 24 use ----

/** The data a store is made from. */
interface SourceData

/** Holds the source of a store (DispatchKinds kind 24 fills it); PendingChange holds one. */
class Holder {
    @JvmField var source: SourceData? = null
}

// ---- The SDK-34 shim that PlatformSupport picks (unidentified androidx) ----

/** The platform behaviour PlatformSupport holds: LegacyPlatformBehavior below SDK 34, Api34PlatformBehavior from it on. */
abstract class PlatformBehavior

/** The behaviour below SDK 34; e is the helper it is given. */
class LegacyPlatformBehavior : PlatformBehavior() {
    @JvmField var e: q8? = null
}

/** The behaviour from SDK 34 on. */
class Api34PlatformBehavior : PlatformBehavior()

/** The helper a legacy LegacyPlatformBehavior is given, by kind. */
class q8(@JvmField val kind: Byte)

/** The device's SDK level, when known. */
object no0 {
    @JvmField val a: Int? = android.os.Build.VERSION.SDK_INT
}

// ---- Compose runtime's MultiValueMap ----

object ValueLists {
    /** The shared empty list that flattenValues gives for an empty map. */
    @JvmField val EMPTY = androidx.collection.MutableObjectList<Any?>(0)
}

// ---- SharedDispatchers' lazies ----

/**
 * The initializer of a SharedDispatchers value, by kind (11 and 12). What each computes is not
 * identified; nothing reads the values, so the initializer is never run.
 */
class LazyFactory(@JvmField val kind: Byte) : () -> Any? {
    override fun invoke(): Any? = error("the value of LazyFactory kind $kind is not identified")
}

// ---- kotlin.collections.ReversedList ----

/** The base of ReversedList: a read-only kotlin.collections.AbstractList, made with a kind. */
abstract class BaseMutableList(@JvmField val kind: Int) : kotlin.collections.AbstractList<Any?>()

/** A closed index range first..last by step, as an error message prints it ("0..4"). */
class IndexRange(first: Int, last: Int, step: Int) {
    private val progression = IntProgression.fromClosedRange(first, last, step)
    override fun toString(): String = progression.toString()
}

/**
 * A list iterator by kind. Kind 0 walks owner backwards: delegate is an iterator of the reversed
 * items placed at the mirrored cursor, so next is its previous and the indices are mirrored.
 */
class ListIteratorImpl(@JvmField val kind: Byte) : ListIterator<Any?> {
    @JvmField var owner: List<Any?>? = null
    @JvmField var delegate: ListIterator<Any?>? = null

    private fun mirrored(index: Int): Int = owner!!.size - 1 - index
    override fun hasNext(): Boolean = delegate!!.hasPrevious()
    override fun next(): Any? = delegate!!.previous()
    override fun hasPrevious(): Boolean = delegate!!.hasNext()
    override fun previous(): Any? = delegate!!.next()
    override fun nextIndex(): Int = mirrored(delegate!!.previousIndex())
    override fun previousIndex(): Int = mirrored(delegate!!.nextIndex())
}

// ---- Compose internal lambdas (AnimationFlagSupplier) ----


/** The owner of an AnimationFlagSupplier: e holds an offset, i is the flag kind 1 clears. */
class wa {
    @JvmField var e: State<Any?>? = null
    @JvmField var i: Boolean = false
}

// ---- emoji2 (EmojiCompatInitializer's loader callback) ----

/**
 * EmojiCompat.MetadataRepoLoaderCallback under the names ExecutorDelegate uses: onError is
 * onFailed, onValue is onLoaded.
 */
abstract class LoaderCallback : androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback() {
    abstract fun onError(error: Throwable?)
    abstract fun onValue(storeState: androidx.emoji2.text.MetadataRepo)
    override fun onFailed(throwable: Throwable?) = onError(throwable)
    override fun onLoaded(metadataRepo: androidx.emoji2.text.MetadataRepo) = onValue(metadataRepo)
}

// ---- Compose UI semantics ordering (SortComparator) ----

/** Gives a long key its position (a LongList's indexOf). */
fun interface Indexer {
    fun indexOf(key: Long): Int
}

/** A node being ordered: its layout and its index in the original order. */
class SortItem(@JvmField val layout: LayoutInfo, @JvmField val index: Int)

// ---- material3 ripple (StateUpdater: DelegatingThemeAwareRippleNode, internal to material3) ----

object DefaultConfiguration {
    /** LocalRippleConfiguration, holding the first commit's RippleConfiguration. */
    @JvmField val KEY: androidx.compose.runtime.ProvidableCompositionLocal<RippleConfiguration?> =
        androidx.compose.runtime.compositionLocalOf { RippleConfiguration() }
}

/** The colour a Host's ripple draws in, by kind; host is the node it reads from. */
class RippleColorProducer(@JvmField val kind: Byte, @JvmField val flag: Boolean) {
    @JvmField var host: Host? = null
}

/** The ripple node a Host delegates to, with the interactions it has yet to draw. */
class RippleEffectNode : Modifier.Node() {
    @JvmField var relay: Relay? = null
    @JvmField var bounded: Boolean = false
    @JvmField var radius: Float = 0f
    @JvmField var listener: RippleColorProducer? = null
    @JvmField var observer: NullaryFunction? = null
    @JvmField var startTime: Long = 0L
    @JvmField var pending: ValueList? = null
}

/** A list of values (the pending press interactions), on androidx.collection's MutableObjectList. */
class ValueList {
    @JvmField val list = androidx.collection.MutableObjectList<Any?>()
}

/** The default ripple specification. */
class DefaultSpec

object RippleDefaults {
    @JvmField val spec = DefaultSpec()
}

// ---- SharedHolder (unidentified) ----

/** The singleton SharedHolder makes at class initialization. */
class si

/** A lazily made shared value (lazy {}). */
interface pv : Lazy<Any?>

/** The initializer of a shared lazy value, by kind (29 is SharedHolder's); what it makes is not identified. */
class SharedLazyInitializer(@JvmField val kind: Byte) : () -> Any? {
    override fun invoke(): Any? = error("the value of SharedLazyInitializer kind $kind is not identified")
}

object zo {
    /** lazy {}: a synchronized lazy value of the initializer. */
    @JvmStatic fun u(initializer: () -> Any?): pv = object : pv, Lazy<Any?> by lazy(initializer) {}
}

// ---- NodeFactory's node ----

/** The node a NodeElement makes: a DelegatingNode. */
abstract class NodeBase : androidx.compose.ui.node.DelegatingNode()

/** The key a NodeFactory's node is made for. */
interface RowKey

/** A value with the marker it is paired with; SENTINEL is the shared marker of an empty value. */
class ObservableValue(@JvmField var value: Any?, @JvmField val marker: Any?) {
    companion object {
        @JvmField val SENTINEL = Any()
    }
}

/** NodeFactory's node: its key and value, and the pointer-input node it delegates to (addChild). */
class NodeImpl : NodeBase() {
    @JvmField var key: RowKey? = null
    @JvmField var value: ObservableValue? = null

    fun addChild(child: androidx.compose.ui.node.DelegatableNode) {
        delegate(child)
    }
}

/** The handler of a node's pointer input, by kind (9 is NodeFactory's); node is the node it serves. */
class NodeHolder(@JvmField val kind: Byte) {
    @JvmField var node: NodeImpl? = null
}

/** A key of the dispatch of a node's events. */
interface DispatchKey

object DispatchHolder {
    @JvmField val DEFAULT: DispatchKey = object : DispatchKey {}
}

// ---- protobuf-lite (StringList, DataStore's PreferencesProto.StringSet) ----

/** A collection of primitives that adds without boxing (protobuf-lite's PrimitiveNonBoxingCollection, package-private to it). */
interface PrimitiveNonBoxingCollection

object um0 {
    /** Internal.EMPTY_BYTE_ARRAY. */
    @JvmField val a: ByteArray = androidx.datastore.preferences.protobuf.Internal.EMPTY_BYTE_ARRAY
}

object LazyStringListAdder {
    /** The step after reading a lazy string list's elements, which the shrunk code does not keep; no list of the app is one. */
    @JvmStatic fun u(): Unit = throw UnsupportedOperationException("adding the elements of a lazy string list")
}

// ---- RuleDispatcher and DefaultLocalProvider (nothing in the app runs these kinds) ----

/** createSavedStateHandle of the creation extras a ViewModel initializer is given (RuleDispatcher kinds 19, 20). */
object m5 {
    @JvmStatic fun q(extras: androidx.lifecycle.viewmodel.CreationExtras): androidx.lifecycle.SavedStateHandle =
        extras.createSavedStateHandle()
}

/** A Java class as a KClass. */
object xj1 {
    @JvmStatic fun a(type: Class<*>): kotlin.reflect.KClass<*> = type.kotlin
}

/** viewModelFactory's builder (InitializerViewModelFactoryBuilder): a adds the initializer of a class, b builds the factory. */
class ViewModelFactoryBuilder {
    private val builder = androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder()

    @Suppress("UNCHECKED_CAST")
    fun a(type: kotlin.reflect.KClass<*>, initializer: Function1Bridge) =
        builder.addInitializer(type as kotlin.reflect.KClass<androidx.lifecycle.ViewModel>) { initializer.i(this) as androidx.lifecycle.ViewModel }

    fun b(): androidx.lifecycle.ViewModelProvider.Factory = builder.build()
}

/** The ViewModel DefaultLocalProvider kind 22's factory makes (RuleDispatcher kind 19) from a SavedStateHandle. */
class SavedStateViewModel(@JvmField val a: androidx.lifecycle.SavedStateHandle) : androidx.lifecycle.ViewModel()

/** What RuleDispatcher kind 20 makes from a SavedStateHandle. */
class ff(@JvmField val a: androidx.lifecycle.SavedStateHandle)

/** What RuleDispatcher kind 25 makes. */
class l41

/**
 * fadeIn(animationSpec) with the default initial alpha (RuleDispatcher kind 28). *guess*: fadeOut's
 * call has the same shape; kind 28 would be NavHost's default enterTransition, fadeIn(tween(700)).
 */
object v80 {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun b(spec: androidx.compose.animation.core.FiniteAnimationSpec<*>, mask: Int): androidx.compose.animation.EnterTransition =
        androidx.compose.animation.fadeIn(spec as androidx.compose.animation.core.FiniteAnimationSpec<Float>)
}

/**
 * The nodes RuleDispatcher kinds 22-27 and its default kind walk, with the fields they read (*guess*:
 * navigation's NavDestination, e.b its id, f the NavGraph DestinationGraph it is in, GraphNodes.a findNode).
 */
open class DestinationNode {
    @JvmField var e: Info? = null
    @JvmField var f: DestinationGraph? = null

    class Info(@JvmField val b: Int)

    companion object {
        @JvmField var h: Int = 0
    }
}

/** The node the default kind starts from. */
open class ComposeDestination : DestinationNode()

/** A node holding others: kind 27 gives i.a(i.c). */
class DestinationGraph : DestinationNode() {
    @JvmField var i: GraphNodes? = null
}

abstract class GraphNodes {
    @JvmField var c: Int = 0
    abstract fun a(id: Int): DestinationNode?
}

/** The state an EntryTransitionScope scope gives: e its node. */
class DestinationEntry {
    @JvmField var e: DestinationNode? = null
}

/** The scope of RuleDispatcher's default kind and kind 28: c gives its state. */
interface EntryTransitionScope {
    fun c(): Any?
}

/** The node RuleDispatcher kinds 9 and 10 are given: d its source, e its owner, f its key; they act only when y holds. */
abstract class he1 {
    @JvmField var d: Source? = null
    @JvmField var e: tx0? = null
    @JvmField var f: ki0? = null
    abstract fun y(): Boolean

    interface Source {
        fun e(): Function1Bridge?
        fun c(): Any?
    }
}

interface ki0

/** tx0's entries by key. */
fun interface g31 {
    fun g(key: ki0?): Any?
}

/** Told of a key by RuleDispatcher kind 10. */
fun interface v41 {
    fun s(key: ki0?)
}

/** An entry of a tx0. */
fun interface h31 {
    fun b()
}

/** A receiver of keyed values (RuleDispatcher kinds 13 and 14): a sets key to value. */
fun interface KeyedValueReceiver {
    fun a(key: Any?, value: Any?)
}

interface lq0

object ks1 {
    @JvmField var y: Any? = null
}

object ls1 {
    @JvmField var a: Array<lq0>? = null

    @JvmStatic fun d(receiver: KeyedValueReceiver): Unit = error("what ls1.d sets on its receiver is not identified")
}

/** The arguments of RuleDispatcher kinds 6, 8 and 12, which read nothing of them. */
interface ee1
interface yg1
interface tu1

/** A half-open range [b, c) (RuleDispatcher kind 16). */
class HalfOpenRange(@JvmField val b: Any?, @JvmField val c: Any?)

/** RuleDispatcher kind 17 gives a. */
class gq1(@JvmField val a: Any?)

/** A key of a preferences map by its name a (RuleDispatcher kind 18). */
class mg1(@JvmField val a: String)

/** Two ints (RuleDispatcher kind 7 from a list of two, DefaultLocalProvider kind 9). */
class IntPair(@JvmField val a: Int, @JvmField val b: Int)

/** The values of DefaultLocalProvider kinds 0, 14, 18 and 25 that are not identified. */
object e10 {
    @JvmField var a: Any? = null
}

object d3 {
    @JvmField var H: Any? = null
}

object l11 {
    @JvmField var a: Any? = null
}

interface ry1

object lw0 {
    @JvmField var a: ry1? = null
}

object d80 {
    @JvmField var d: kotlin.coroutines.CoroutineContext? = null
}

/** DefaultLocalProvider kind 8. */
class xr0(@JvmField val a: Int)

/** What DefaultLocalProvider kind 21 makes: b holds a jb2. */
class rn1 {
    @JvmField var b: jb2? = null
}

class jb2(@JvmField val a: Any?)

/** DefaultLocalProvider kind 26: a colour a and four floats b. */
class OverscrollConfig {
    @JvmField var a: Long = 0L
    @JvmField var b: EdgePadding? = null
}

class EdgePadding(@JvmField val a: Float, @JvmField val b: Float, @JvmField val c: Float, @JvmField val d: Float)

/** DefaultLocalProvider kind 27: a PathMeasure. */
class PathMeasureHolder {
    @JvmField var a: android.graphics.PathMeasure? = null
}
