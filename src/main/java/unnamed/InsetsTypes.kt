/*
 * The window-insets pieces ConsumedInsetsNode (Compose foundation's insets-consuming node) works
 * on: ac2 is WindowInsets, k82 the insets a subclass computes, ZeroInsets (un0.z) none on any side;
 * ta1.B and ta1.D walk a node's ancestors and descendants under a traverse key
 * (traverseAncestors, traverseDescendants); ConsumedInsetsVisitor is the walk's callback by kind: kind 1 takes the
 * nearest ancestor's provided insets as the node's consumed ones, kind 0 hands the node's provided
 * insets to a descendant, which recomputes and passes them on down.
 */
package unnamed

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction
import androidx.compose.ui.node.traverseAncestors
import androidx.compose.ui.node.traverseDescendants

interface ac2 : WindowInsets

abstract class k82 : ac2

object ZeroInsets : ac2, WindowInsets by WindowInsets(0, 0, 0, 0)

object ta1 {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun B(node: DelegatableNode, key: Any, block: Function1<*, *>) =
        node.traverseAncestors(key, block as (TraversableNode) -> Boolean)

    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun D(node: DelegatableNode, key: Any, block: Function1<*, *>) =
        node.traverseDescendants(key, block as (TraversableNode) -> TraverseDescendantsAction)
}

class ConsumedInsetsVisitor(@JvmField val kind: Byte) : (Any?) -> Any? {
    @JvmField var e: ConsumedInsetsNode? = null

    override fun invoke(node: Any?): Any? {
        val owner = e!!
        return if (kind.toInt() == 1) {
            owner.consumedInsets = (node as ConsumedInsetsNode).providedInsets
            false
        } else {
            val child = node as ConsumedInsetsNode
            child.consumedInsets = owner.providedInsets
            child.updateConsumedInsets()
            TraverseDescendantsAction.SkipSubtreeAndContinueTraversal
        }
    }
}
