/*
 * The Compose types and members that AppUtils.kt's library fragments use under short names: the
 * vector-icon builder, the composer helpers of the restart protocol, the restart and content
 * lambdas of its composables, the animation state of an infinite transition, the shape tokens,
 * the scroll-constraint check, the modifier-node chain and the layout-coordinate lookups. Real
 * Compose classes stand behind each name where their members are public; the node chain, whose
 * Compose members are internal, is a small own model with the members those functions read.
 */
@file:OptIn(InternalComposeApi::class)

package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TargetBasedAnimation
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorConverter
import androidx.compose.foundation.gestures.Orientation as GestureOrientation
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Shapes
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.compose.ui.graphics.vector.PathBuilder as VectorPathBuilder

// ---- Vector icons ----

typealias VectorIcon = ImageVector

/** ImageVector.Builder: the constructor with the default mask of its Java shape, and addPath. */
object VectorIconBuilder {
    operator fun invoke(
        name: String, defaultWidth: Float, defaultHeight: Float, viewportWidth: Float, viewportHeight: Float,
        tintColor: Long, tintBlendMode: Int, autoMirror: Boolean, mask: Int,
    ): ImageVector.Builder = ImageVector.Builder(
        name, defaultWidth.dp, defaultHeight.dp, viewportWidth, viewportHeight,
        // Bit 5 of the mask leaves the tint unspecified, bit 6 leaves the blend mode SrcIn.
        if (mask and 32 != 0) Color.Unspecified else Color(tintColor.toULong()),
        if (mask and 64 != 0) BlendMode.SrcIn else blendModes.first { it.hashCode() == tintBlendMode },
        autoMirror,
    )

    /** The blend modes; a BlendMode's hash code is its number. */
    private val blendModes = with(BlendMode) {
        listOf(Clear, Src, Dst, SrcOver, DstOver, SrcIn, DstIn, SrcOut, DstOut, SrcAtop, DstAtop, Xor, Plus, Modulate,
            Screen, Overlay, Darken, Lighten, ColorDodge, ColorBurn, Hardlight, Softlight, Difference, Exclusion,
            Multiply, Hue, Saturation, Color, Luminosity)
    }

    @JvmStatic
    fun addPath(builder: ImageVector.Builder, pathData: List<PathNode>, fill: Brush): ImageVector.Builder =
        builder.addPath(pathData, fill = fill)
}

object VectorDefaults {
    /** PathFillType.NonZero is 0 and EvenOdd is 1. */
    @JvmField val defaultFillType: Int = if (DefaultFillType == PathFillType.EvenOdd) 1 else 0
}

object ColorValues {
    /** Color.Black in its packed form. */
    @JvmField val black: Long = Color.Black.value.toLong()
}

/** A SolidColor brush from a packed colour. */
fun SolidFill(color: Long): SolidColor = SolidColor(Color(color.toULong()))

/** Compose's PathBuilder under the shrunk name, which carries a kind byte. */
class PathBuilder(@JvmField val kind: Byte) {
    @JvmField var view: Any? = null
    private val path = VectorPathBuilder()
    @JvmField val nodes: List<PathNode> = path.nodes

    fun moveTo(x: Float, y: Float) { path.moveTo(x, y) }
    fun moveToRelative(dx: Float, dy: Float) { path.moveToRelative(dx, dy) }
    fun lineTo(x: Float, y: Float) { path.lineTo(x, y) }
    fun lineToRelative(dx: Float, dy: Float) { path.lineToRelative(dx, dy) }
    fun horizontalLineTo(x: Float) { path.horizontalLineTo(x) }
    fun horizontalLineToRelative(dx: Float) { path.horizontalLineToRelative(dx) }
    fun verticalLineTo(y: Float) { path.verticalLineTo(y) }
    fun verticalLineToRelative(dy: Float) { path.verticalLineToRelative(dy) }
    fun close() { path.close() }
}

// ---- Composer and the restart protocol ----

typealias UiComposer = Composer
typealias UiModifier = Modifier

fun Composer.shouldExecute(flags: Int, parametersChanged: Boolean): Boolean = shouldExecute(parametersChanged, flags)
fun Composer.isSkipping(): Boolean = skipping
fun Composer.changedBoolean(value: Boolean): Boolean = changed(value)
fun Composer.changedInt(value: Int): Boolean = changed(value)

/** Ends the group opened last: a node group when isNode, else a replace group. */
fun Composer.endGroup(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()

/** The restart block of a recompose scope; setting it hands the block to updateScope. */
var ScopeUpdateScope.block: (Composer, Int) -> Unit
    get() = throw UnsupportedOperationException("write-only")
    set(value) = updateScope(value)

object Composers {
    @JvmField val empty: Any? = Composer.Empty
}

object Effects {
    /** SideEffect: runs the effect after the composition is applied. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun sideEffect(effect: Function0<*>, composer: Composer) = composer.recordSideEffect(effect as () -> Unit)

    /** DisposableEffect keyed on key: the effect runs when remembered and its result is disposed when forgotten. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun disposableEffect(key: Any?, effect: Function1<*, *>, composer: Composer) {
        val changed = composer.changed(key)
        val remembered = composer.rememberedValue()
        if (changed || remembered === Composer.Empty) {
            composer.updateRememberedValue(DisposableEffectHolder(effect as DisposableEffectScope.() -> DisposableEffectResult))
        }
    }
}

/** The remembered holder of a DisposableEffect. */
class DisposableEffectHolder(private val effect: DisposableEffectScope.() -> DisposableEffectResult) : RememberObserver {
    private var result: DisposableEffectResult? = null
    override fun onRemembered() { result = DisposableEffectScope().effect() }
    override fun onForgotten() { result?.dispose(); result = null }
    override fun onAbandoned() {}
}

object States {
    @JvmStatic fun create(value: Float): MutableState<Float> = mutableStateOf(value)
}

object Converters {
    @JvmField val floatConverter: TwoWayConverter<Float, AnimationVector1D> = Float.VectorConverter
}

typealias TargetAnimation<T, V> = TargetBasedAnimation<T, V>
typealias Transform = AnimationSpec<Float>

// ---- An animated value of an infinite transition ----

/** The transition that runs the animations added to it. */
interface AnimationListener {
    fun addAnimation(state: RangeState)
    fun removeAnimation(state: RangeState)
}

/** One float animation between initialValue and targetValue; valueState holds the current value. */
class RangeState {
    var listener: AnimationListener? = null
    var initialValue = 0f
    var targetValue = 0f
    var converter: TwoWayConverter<Float, AnimationVector1D>? = null
    var valueState: MutableState<Float>? = null
    var animation: TargetBasedAnimation<Float, AnimationVector1D>? = null

    fun updateValues(initial: Float, target: Float, spec: Transform) {
        initialValue = initial
        targetValue = target
        animation = TargetBasedAnimation(spec, converter!!, initial, target, null)
    }
}

/** Kind 1: after each composition, takes new initial and target values into the state. */
class SyncRangeEffect(@JvmField val kind: Byte) : () -> Unit {
    var initialValue = 0f
    var targetValue = 0f
    var state: RangeState? = null
    var spec: Transform? = null

    override fun invoke() {
        val state = state!!
        if (initialValue != state.initialValue || targetValue != state.targetValue) {
            state.updateValues(initialValue, targetValue, spec!!)
        }
    }
}

/** Kind 16: adds the state to its transition while it is in the composition. */
class ListenerEffect(@JvmField val kind: Byte) : (DisposableEffectScope) -> DisposableEffectResult {
    var listener: AnimationListener? = null
    var state: RangeState? = null

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val listener = listener!!
        val state = state!!
        listener.addAnimation(state)
        return scope.onDispose { listener.removeAnimation(state) }
    }
}

// ---- A composable fed by a session's flow ----

/** A session: its current value and the flow of its later values. */
class SessionState(initial: Any?, @JvmField val updates: Flow<Any?>) {
    @Volatile var value: Any? = initial
}

/** Emits the session's current value. */
class SessionFlowBlock(@JvmField val state: SessionState, completion: Continuation<*>?) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) = collector.emit(state.value)
}

/** Kind 1: records each value as the session's current one. */
class SessionCollectBlock(@JvmField val state: SessionState, completion: Continuation<*>?, @JvmField val kind: Byte) :
    suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) { state.value = value }
}

/** Kind 1: a value that repeats the current one is replaced by the session's value. */
class SessionTransform(@JvmField val kind: Byte) : (Any?) -> Any? {
    var state: SessionState? = null
    override fun invoke(value: Any?): Any? = value ?: state?.value
}

object FlowFactory {
    @JvmStatic fun fromBlock(block: suspend (FlowCollector<Any?>) -> Unit): Flow<Any?> = flow { block(this) }
}

object StreamOps {
    @JvmStatic
    fun merge(first: Flow<Any?>, second: Flow<Any?>, onEach: suspend (Any?) -> Unit, transform: (Any?) -> Any?): Flow<Any?> =
        merge(first, second).onEach(onEach).map(transform)
}

object SharedFunctions {
    /** Collects the flow while the caller is composed; the latest value is kept in a remembered state. */
    @JvmStatic
    fun renderFlow(flow: Flow<Any?>, modifier: Modifier, composer: Composer, changed: Int) {
        composer.startReplaceGroup(-1231419000)
        var holder = composer.rememberedValue()
        if (holder === Composer.Empty || (holder as FlowHolder).flow !== flow) {
            holder = FlowHolder(flow, composer.applyCoroutineContext)
            composer.updateRememberedValue(holder)
        }
        (holder as FlowHolder).state.value
        composer.endReplaceGroup()
    }
}

/** Collects a flow into a state from the time it is remembered until it is forgotten. */
class FlowHolder(@JvmField val flow: Flow<Any?>, context: CoroutineContext) : RememberObserver {
    @JvmField val state: MutableState<Any?> = mutableStateOf(null)
    private val scope = CoroutineScope(context)
    private var job: Job? = null
    override fun onRemembered() {
        job = scope.launch { flow.collect { state.value = it } }
    }
    override fun onForgotten() { job?.cancel(); job = null }
    override fun onAbandoned() {}
}

/** Kind 0 replays renderContent, kind 1 renderContentRestartable. */
class ContentRestart(@JvmField val kind: Byte) : (Composer, Int) -> Unit {
    var state: SessionState? = null
    var modifier: Modifier = Modifier

    override fun invoke(composer: Composer, changed: Int) {
        if (kind.toInt() == 0) renderContent(state!!, modifier, composer, ka1.J(1))
        else renderContentRestartable(state!!, modifier, composer, ka1.J(1))
    }
}

/** Shows the block while enabled. */
object ToggleContent {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun render(enabled: Boolean, block: (Any?, Any?) -> Any?, composer: Composer, changed: Int) {
        composer.startReplaceGroup(enabled.hashCode())
        if (enabled) block(composer, (changed shr 3) and 14)
        composer.endReplaceGroup()
    }
}

class ToggleRestart(@JvmField val kind: Byte) : (Composer, Int) -> Unit {
    var enabled = false
    var block: ((Any?, Any?) -> Any?)? = null
    override fun invoke(composer: Composer, changed: Int) = renderToggled(enabled, block!!, composer, ka1.J(1))
}

// ---- Lazy layout items kept in a saveable state holder ----

typealias ItemProvider = LazyLayoutItemProvider
typealias StateProvider = SaveableStateHolder

fun SaveableStateHolder.provide(key: Any?, content: Any, composer: Composer, changed: Int) =
    SharedHelpers.provide(this, key, content, composer, changed)

/** Kind 0: the item's content, provider.Item(index, key). */
class ItemContent(@JvmField val kind: Byte) : (Composer, Int) -> Unit {
    var provider: ItemProvider? = null
    var index = 0
    var key: Any? = null

    override fun invoke(composer: Composer, changed: Int) {
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            SharedHelpers.item(provider, index, key, composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}

class ItemRestart(@JvmField val kind: Byte) : (Composer, Int) -> Unit {
    var provider: ItemProvider? = null
    var holder: Any? = null
    var index = 0
    var key: Any? = null
    override fun invoke(composer: Composer, changed: Int) =
        renderSavedItem(provider!!, holder, index, key, composer, ka1.J(1))
}

// ---- Shape tokens ----

/** The material3 shape tokens in their order, extra small to full. */
enum class StyleToken { ExtraSmall, Small, Medium, Large, ExtraLarge, Full }

typealias Style = Shape
typealias StyleSet = Shapes

/** The fully rounded shape of the Full token. */
val Shapes.full: Shape get() = CircleShape

// ---- Scroll constraints ----

typealias Orientation = GestureOrientation

object ConstraintValues {
    @JvmStatic fun maxWidth(constraints: Long): Int = Constraints(constraints).maxWidth
    @JvmStatic fun maxHeight(constraints: Long): Int = Constraints(constraints).maxHeight
}

object ArgumentChecks {
    @JvmStatic fun fail(message: String): Nothing = throw IllegalStateException(message)
}

object StateChecks {
    @JvmStatic fun fail(message: String): Nothing = throw IllegalStateException(message)
}

object ExceptionFactory {
    @JvmStatic fun create(message: String): Throwable = IllegalStateException(message)
}

// ---- The modifier-node chain ----

/** Something that stands for a node of the chain. */
interface NodeHandle

/** A node that measures (a layout modifier node). */
interface DelegatableNode

/** A modifier node: its kind bits, the next node of the chain, and its coordinator once attached. */
open class Node : NodeHandle {
    @JvmField var kindSet = 0
    @JvmField var child: Node? = null
    @JvmField var isAttached = false
    @JvmField var coordinator: NodeCoordinator? = null
    /** The node that the chain holds; a delegate returns the node that delegates to it. */
    open val node: Node get() = this
}

/** A node that hands its work to a chain of delegates. */
abstract class DelegatingNode : Node() {
    @JvmField var delegate: Node? = null
}

/** A growable array of nodes, used as a stack. */
class NodeVector {
    @JvmField var content: Array<Any?> = arrayOfNulls(16)
    var size = 0
        private set

    fun add(element: Any?) {
        if (size == content.size) content = content.copyOf(size * 2)
        content[size++] = element
    }

    fun removeAt(index: Int): Any? {
        val removed = content[index]
        System.arraycopy(content, index + 1, content, index, size - index - 1)
        content[--size] = null
        return removed
    }
}

/** The first node of a layout's chain. */
class NodeChain(@JvmField val head: Node)

/** The owner (the Compose view) of attached layouts. */
open class Owner {
    @JvmField var coordinator: Node? = null
}

/** A layout in the tree: its owner, its children and its node chain. */
class LayoutInfo(@JvmField val nodes: NodeChain) {
    @JvmField var owner: Owner? = null
    @JvmField val state = LayoutState()
    private val children = NodeVector()
    fun childrenVector(): NodeVector = children
    /** The layout's position, by which semantics ordering (SortComparator kind 1) breaks ties. */
    var x: Float = 0f
    var y: Float = 0f

    companion object {
        /** ComposeUiNode.Constructor, which createNode calls to make a real layout node. */
        @JvmField val nodeConstructor = NodeConstructor()
    }
}

/** The coordinates of one node of a layout; wrapped is the next inner one, wrappedBy the outer one. */
abstract class NodeCoordinator(@JvmField val layoutNode: LayoutInfo) : LayoutCoordinates {
    @JvmField var wrapped: NodeCoordinator? = null
    @JvmField var wrappedBy: NodeCoordinator? = null
    abstract fun tail(): Node
}

object NodeKinds {
    /** Kinds that also visit the node itself: those with the layout-aware bit. */
    @JvmStatic fun traversesSelf(kind: Int): Boolean = kind and 128 != 0
}

// ---- Layout coordinates ----

typealias BoundsRect = Rect

val Rect.Companion.zero: Rect get() = Rect.Zero

fun LayoutCoordinates.parentLayout(): LayoutCoordinates? = parentLayoutCoordinates

/** The size packed as width in the high word and height in the low word. */
fun LayoutCoordinates.size(): Long = (size.width.toLong() shl 32) or (size.height.toLong() and 0xffffffffL)

fun LayoutCoordinates.boundsOf(source: LayoutCoordinates, clipBounds: Boolean): Rect = localBoundingBoxOf(source, clipBounds)

/** localToWindow on an offset packed as x bits high and y bits low, packed the same way. */
fun LayoutCoordinates.toWindowOffset(packed: Long): Long {
    val offset = localToWindow(Offset(Float.fromBits((packed shr 32).toInt()), Float.fromBits(packed.toInt())))
    return (offset.x.toRawBits().toLong() shl 32) or (offset.y.toRawBits().toLong() and 0xffffffffL)
}
