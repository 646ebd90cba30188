/*
 * Links a nested-scroll connection into a chain of ancestor nodes found by a shared traverse key,
 * forwarding scroll and fling deltas up that chain. In the pre phases the nearest ancestor sees
 * the delta first and the wrapped parent connection gets what remains. In the post phases the
 * wrapped connection goes first and the ancestor gets the leftover. The shared NestedScrollState
 * records the root node and a coroutine scope. onAttach claims them, and onDetach clears them only
 * if this node is still the recorded root.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.node.traverseAncestors
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class NestedScrollNode(
    var parent: NestedScrollConnection,
    state: NestedScrollState?
) : Modifier.Node(), TraversableNode, NestedScrollConnection {
    /**
     * Nearest ancestor found during onDetach.
     */
    var ancestor: NestedScrollNode? = null
    var state: NestedScrollState = state ?: NestedScrollState()
    val nodeTypeName = "androidx.compose.ui.input.nestedscroll.NestedScrollNode"

    override val traverseKey: Any
        get() = nodeTypeName

    override fun onAttach() {
        state.apply {
            rootNestedScrollNode = this@NestedScrollNode
            ancestorNestedScrollNode = null
        }
        ancestor = null
        state.apply {
            // Resolved on every call, so it reflects the ancestor chain at that moment rather than
            // at attach time.
            scopeProvider = { findCoroutineScope() }
            coroutineScope = this@NestedScrollNode.coroutineScope
        }
    }

    override fun onDetach() {
        var nearest: NestedScrollNode? = null
        traverseAncestors {
            nearest = it
            false
        }
        ancestor = nearest
        state.apply {
            ancestorNestedScrollNode = ancestor
            if (rootNestedScrollNode == this@NestedScrollNode) {
                rootNestedScrollNode = null
                coroutineScope = null
                scopeProvider = CoroutineBuilders.emptyScopeProvider
            }
        }
    }

    // Nearest ancestor with the same traverse key, or null while detached.
    fun findNearestParent(): NestedScrollNode? {
        var ancestor: NestedScrollNode? = null
        if (isAttached) {
            traverseAncestors {
                ancestor = it
                false
            }
        }
        return ancestor
    }

    fun findCoroutineScope(): CoroutineScope {
        val parentScope = findNearestParent()?.findCoroutineScope()
        // Each ancestor recurses first, so the outermost active scope wins. An inactive or missing
        // one falls back to this node's state scope, and with neither an error is thrown.
        val scope = parentScope?.takeIf { it.isActive } ?: state.coroutineScope
        return scope ?: error(
            "in order to access nested coroutine scope you need to attach " +
                "dispatcher to the `Modifier.nestedScroll` first."
        )
    }

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val ancestor = if (isAttached) findNearestParent() else null
        // Example: available (10, 0) and the ancestor takes (4, 0), so the parent connection is
        // offered (6, 0); if it takes all of that, the result is (10, 0).
        val parentConsumed = ancestor?.onPreScroll(available, source) ?: Offset.Zero
        return parentConsumed + parent.onPreScroll(available - parentConsumed, source)
    }

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        val targetDelta = parent.onPostScroll(consumed, available, source)
        val ancestor = if (isAttached) findNearestParent() else null
        // The ancestor is told what was consumed including the parent connection's share, and is
        // offered only what is still available.
        return targetDelta + (ancestor?.onPostScroll(consumed + targetDelta, available - targetDelta, source) ?: Offset.Zero)
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        val ancestor = if (isAttached) findNearestParent() else null
        val parentConsumed = ancestor?.onPreFling(available) ?: Velocity.Zero
        return parentConsumed + parent.onPreFling(available - parentConsumed)
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        val selfConsumed = parent.onPostFling(consumed, available)
        // Unlike the other three callbacks, a detached node still forwards here, to the ancestor
        // recorded at detach.
        val ancestor = if (isAttached) findNearestParent() else this.ancestor
        val parentConsumed = ancestor?.onPostFling(consumed + selfConsumed, available - selfConsumed) ?: Velocity.Zero
        return selfConsumed + parentConsumed
    }
}
