/*
 * Compose's ModifierNodeElement under the names NodeFactory uses: createNode creates the node and
 * attach updates an existing one; create and update hand on to them.
 */
package unnamed;

import androidx.compose.ui.node.ModifierNodeElement;

public abstract class NodeElement extends ModifierNodeElement<NodeBase> {
    public abstract NodeBase createNode();

    public abstract void attach(NodeBase node);

    @Override
    public final NodeBase create() {
        return createNode();
    }

    @Override
    public final void update(NodeBase node) {
        attach(node);
    }
}
