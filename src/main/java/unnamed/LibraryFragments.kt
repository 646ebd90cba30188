/*
 * The types and helpers that the pure library fragments of the first commit (ByteArrayBuilder,
 * CanFocusState, IntRect, LongPair, MaxFunction, CallbackRemover, Dimens, ...) use under short or
 * invented names. Each hands on to the real library where it has the member (FocusProperties,
 * DisposableHandle, Dp, MutableIntList, the builtin serializers, sun.misc.Unsafe); where the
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
import com.google.zxing.ResultPoint
import com.google.zxing.common.BitMatrix
import kotlinx.coroutines.DisposableHandle
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonElement
import sun.misc.Unsafe
import kotlin.coroutines.Continuation

// ---- Kotlin stdlib ----

/** The hash-mixing step of a generated hashCode (HashUtil.mixHash). */
object h90 {
    @JvmStatic fun c(value: Int, hash: Int, factor: Int): Int = HashUtil.mixHash(value, hash, factor)
}

// ---- kotlinx.coroutines ----

/** DisposableHandle; a is dispose. */
fun interface a40 : DisposableHandle {
    fun a()
    override fun dispose() = a()
}

/** The Android main-thread dispatcher (HandlerContext); f is the Handler it posts to. */
open class uh0(@JvmField val f: android.os.Handler)

/** A worker kept in a resizable atomic array (the scheduler's worker slots). */
interface nx

/** sun.misc.Unsafe; a is the instance, for field offsets of atomically updated fields. */
object de {
    @JvmField val a: Unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").let { it.isAccessible = true; it.get(null) as Unsafe }
}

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
 * A Modifier.Node made by a c11 element; H0, I0 and J0 are its onAttach, onDetach and onReset,
 * the names its subclasses override.
 */
abstract class w01 : Modifier.Node() {
    open fun H0() {}
    open fun I0() {}
    open fun J0() {}
    override fun onAttach() = H0()
    override fun onDetach() = I0()
    override fun onReset() = J0()
}

/** The layout node of Modifier.layout: r is the measure block (MeasureScope, Measurable, Constraints). */
class nr0 : w01(), LayoutModifierNode {
    @JvmField var r: uf0? = null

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
object h72 {
    @JvmStatic fun a(a: Long, b: Long): Boolean = Color(a.toULong()) == Color(b.toULong())
}

/** The node that a LayoutWrapperNode wraps, with its source and mode. */
open class qg0(@JvmField val source: gk1, @JvmField val mode: Int)

/** The source of a qg0 node. */
interface gk1

// ---- zxing (pdf417 BoundingBox) ----

/** The bit matrix a bounding box lies in; d is its width. */
class ug(@JvmField val matrix: BitMatrix) {
    @JvmField val d: Int = matrix.width
}

/** A ResultPoint whose x and y are read as a and b. */
class el1(@JvmField val a: Float, @JvmField val b: Float) : ResultPoint(a, b)

/** The not-found failure of a bounding box without corners; a gives one. */
class q71 : Exception() {
    companion object {
        @JvmStatic fun a(): q71 = q71()
    }
}

// ---- kotlinx.coroutines channels ----

/** An element a Relay sends on. */
interface RelayEvent

// ---- Unidentified ----

/** The owner of a suspending timer function h0, re-entered by its continuation. */
interface jp1 {
    fun h0(a: Long, b: Long, continuation: Continuation<Any?>): Any?
}

/** The locals that recordTimelapse keeps across suspension points (ModeSwitchContinuation). */
interface en0
interface k42
interface xu1
interface tj1
interface vj1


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

/** The platform behaviour PlatformSupport holds: x90 below SDK 34, cf1 from it on. */
abstract class k0

/** The behaviour below SDK 34; e is the helper it is given. */
class x90 : k0() {
    @JvmField var e: q8? = null
}

/** The behaviour from SDK 34 on. */
class cf1 : k0()

/** The helper a legacy x90 is given, by kind. */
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
