/*
 * Compose's ModifierNodeElement under the short name the shrunk code uses: e creates the node and
 * f updates an existing one; create and update hand on to them.
 */
package unnamed;

import androidx.compose.ui.node.ModifierNodeElement;

public abstract class ModifierNodeElementBase extends ModifierNodeElement<ModifierNodeBase> {
    public abstract ModifierNodeBase e();

    public abstract void f(ModifierNodeBase node);

    @Override
    public final ModifierNodeBase create() {
        return e();
    }

    @Override
    public final void update(ModifierNodeBase node) {
        f(node);
    }
}
