/*
 * The pointer-input pieces DensityDelegate (Compose UI's PointerEventHandlerCoroutine) works on:
 * a NodeBinding is the pointer-input node it belongs to (Compose's
 * SuspendingPointerInputModifierNodeImpl): made with its two keys and its handler, a Density (its
 * layout's), with the lock and the list of handler coroutines it guards and its bounds; AppUtils.requireLayoutNode gives the
 * node's layout view with its ViewConfiguration. TimeoutWatcher is the job that fails a pending
 * wait once the timeout passes; CancellationMarkers.timeoutCancellation cancels it when the block
 * ends first.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.node.requireDensity
import androidx.compose.ui.node.requireLayoutCoordinates
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

typealias ViewConfig = ViewConfiguration
typealias EventTimeoutException = PointerEventTimeoutCancellationException

open class NodeBinding(@JvmField val key1: Any?, @JvmField val key2: Any?, @JvmField val handler: Any?) :
    Modifier.Node(), Density, CompositionLocalConsumerModifierNode {
    @JvmField val lock = Any()
    @JvmField val channel = ArrayList<DensityDelegate>()
    open val boundsSize: IntSize get() = requireLayoutCoordinates().size
    override val density: Float get() = requireDensity().density
    override val fontScale: Float get() = requireDensity().fontScale
}

/** The layout node of a pointer-input node, as far as DensityDelegate reads it. */
class NodeLayoutView(@JvmField val viewConfiguration: ViewConfiguration)

object AppUtils {
    @JvmStatic fun requireLayoutNode(node: NodeBinding): NodeLayoutView =
        NodeLayoutView(node.currentValueOf(LocalViewConfiguration))

    /** A size in whole pixels (IntSize) as the same size in float pixels (Size). */
    @JvmStatic fun toRawBits(size: Long) = packedIntsToFloats(size)
}

/** What a handler coroutine waits for while it is parked (the pass of the awaited event). */
class TransformState

/** Fails the handler's pending wait with a timeout once timeoutMillis have passed. */
class TimeoutWatcher(val timeoutMillis: Long, val handler: DensityDelegate, val completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(timeoutMillis)
        handler.pendingContinuation?.resumeWith(Result.failure(EventTimeoutException(timeoutMillis)))
    }
}

object CancellationMarkers {
    @JvmField val timeoutCancellation = CancellationException("The timeout's block ended first")
}

/**
 * The suspending calls of a pointer-input handler that FlowContinuation (collect) and
 * SuspendContinuation (await) re-enter when resumed; their bodies are not in the first commit.
 * Re-entered, each finishes with the result its continuation was resumed with, or throws the
 * failure it holds.
 */
object CollectSupport {
    @JvmStatic fun collect(receiver: Any?, continuation: FlowContinuation): Any? {
        ErrorMapper.throwOnFailure(continuation.result)
        return continuation.result
    }
}

object VolumeDownIconCache {
    @JvmStatic fun await(receiver: Any?, continuation: SuspendContinuation): Any? {
        ErrorMapper.throwOnFailure(continuation.result)
        return continuation.result
    }
}
