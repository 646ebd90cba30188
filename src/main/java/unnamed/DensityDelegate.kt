/*
 * Adapts a NodeBinding into both a Density and a Continuation. Unit conversions forward to
 * delegate, while the coroutine side parks callers on cancellable EventChannels. awaitTransform
 * stores the awaited state and its pending channel. resumeWith unregisters this object from the
 * owner's channel under the owner's lock before resuming the stored continuation. awaitWithTimeout
 * runs a block alongside a watcher job that is cancelled when the block ends. owner must be set
 * before any of these run, since they read its lock, channel, scope and view configuration.
 */
package unnamed

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class DensityDelegate : Density, Continuation<Any?> {
    lateinit var delegate: NodeBinding
    /**
     * Resumed by resumeWith, so it must be non-null by then.
     */
    var continuation: EventChannel? = null
    /**
     * Channel parked by awaitTransform; awaitWithTimeout fails it at once when the timeout is not
     * positive.
     */
    var pendingContinuation: EventChannel? = null
    var transformState: TransformState? = null
    lateinit var coordinator: CoroutineContext
    lateinit var owner: NodeBinding

    override val fontScale: Float
        get() = delegate.fontScale

    override val density: Float
        get() = delegate.density

    override fun Float.toDp(): Dp {
        // Computed from density directly instead of delegating: 3 px at density 2.0 gives 1.5 dp.
        return Dp(this / delegate.density)
    }

    override fun TextUnit.toPx(): Float {
        return with(delegate) { this@toPx.toPx() }
    }

    override fun Dp.roundToPx(): Int {
        return with(delegate) { this@roundToPx.roundToPx() }
    }

    override fun DpSize.toSize(): Size {
        return with(delegate) { this@toSize.toSize() }
    }

    override fun TextUnit.toDp(): Dp {
        return with(delegate) { this@toDp.toDp() }
    }

    override fun Float.toSp(): TextUnit {
        return with(delegate) { this@toSp.toSp() }
    }

    override fun Dp.toSp(): TextUnit {
        return with(delegate) { this@toSp.toSp() }
    }

    override fun Size.toDpSize(): DpSize {
        return with(delegate) { this@toDpSize.toDpSize() }
    }

    override fun Dp.toPx(): Float {
        // 12 dp at density 2.0 gives 24 px.
        return delegate.density * value
    }

    override fun Int.toDp(): Dp {
        return with(delegate) { this@toDp.toDp() }
    }

    override val context: CoroutineContext
        get() = coordinator

    suspend fun awaitTransform(not: TransformState): Any? {
        return suspendCoroutineUninterceptedOrReturn { continuation ->
            val cancellable = EventChannel(1, StateReader.intercepted(continuation))
            cancellable.initCancellability()
            transformState = not
            pendingContinuation = cancellable
            cancellable.getResult()
        }
    }

    override fun resumeWith(result: Result<Any?>) {
        synchronized(owner.lock) {
            // Unregistering first means this handler is no longer in owner.channel by the time its
            // code continues.
            owner.channel.remove(this)
        }
        continuation!!.resumeWith(result)
    }

    // Half of the room the minimum touch target needs beyond the node's bounds, per axis.
    fun calculateCenterOffset(): Long {
        val owner = this.owner
        val minimumSize = with(owner) { AppUtils.requireLayoutNode(owner).viewConfiguration.minimumTouchTargetSize.toSize() }
        val boundsSize = owner.boundsSize
        val offsetX = Math.max(0.0f, minimumSize.width - boundsSize.width) / 2.0f
        val offsetY = Math.max(0.0f, minimumSize.height - boundsSize.height) / 2.0f
        // Packs X into the high 32 bits and Y into the low 32 bits as raw float bits. For a 48×48
        // minimum and 40×30 bounds, X is 4 and Y is 9; bounds larger than the minimum give 0,
        // never a negative offset.
        return (java.lang.Float.floatToRawIntBits(offsetX).toLong() shl 32) or
            (java.lang.Float.floatToRawIntBits(offsetY).toLong() and 0xFFFFFFFFL)
    }

    fun getSize(): ViewConfig {
        return AppUtils.requireLayoutNode(owner).viewConfiguration
    }

    suspend fun awaitWithTimeout(timeoutMillis: Long, block: suspend DensityDelegate.() -> Any?): Any? {
        if (timeoutMillis <= 0) {
            pendingContinuation?.resumeWith(Result.failure(EventTimeoutException(timeoutMillis)))
        }

        val job = CoroutineBuilders.launch(owner.coroutineScope, null, TimeoutWatcher(timeoutMillis, this, null), 3)
        try {
            return block(this)
        } finally {
            // Cancelling in finally stops the watcher whether the block returns, throws or is
            // cancelled.
            job.cancel(CancellationMarkers.timeoutCancellation)
        }
    }

    suspend fun runWithTimeout(timeoutMillis: Long, block: suspend DensityDelegate.() -> Any?): Any? {
        return try {
            awaitWithTimeout(timeoutMillis, block)
        } catch (e: EventTimeoutException) {
            null
        }
    }
}
