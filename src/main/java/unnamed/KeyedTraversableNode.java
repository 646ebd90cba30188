/*
 * Compose's TraversableNode under the short name the shrunk code uses: p is the traverse key.
 */
package unnamed;

import androidx.compose.ui.node.TraversableNode;

public interface KeyedTraversableNode extends TraversableNode {
    Object p();

    @Override
    default Object getTraverseKey() {
        return p();
    }
}
