/*
 * Compose's ModifierNodeElement under the short name the shrunk code uses: e creates the node and
 * f updates an existing one; create and update hand on to them.
 */
package unnamed;

import androidx.compose.ui.node.ModifierNodeElement;

public abstract class c11 extends ModifierNodeElement<w01> {
    public abstract w01 e();

    public abstract void f(w01 node);

    @Override
    public final w01 create() {
        return e();
    }

    @Override
    public final void update(w01 node) {
        f(node);
    }
}
