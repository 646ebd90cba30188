/*
 * Creates a ConcreteNode that holds value and later pushes a new value into an existing node.
 * Equality and hashing go by value alone, so two elements with equal values count as the same
 * element.
 */
package unnamed;

import androidx.compose.ui.Modifier.Node;
import androidx.compose.ui.node.ModifierNodeElement;

final class LayoutNodeElement extends ModifierNodeElement {
    public ModifierValue value;
    @Override
    public final Node create() { return new ConcreteNode(this.value); }

    @Override
    public final void update(Node node) {
        ConcreteNode nl = (ConcreteNode) node;
        ModifierValue layoutModifier = this.value;
        // Equal values return early, so the node is not invalidated when nothing changed.
        if (Equality.equal(layoutModifier, nl.value)) {
            return;
        }
        nl.value = layoutModifier;
        nl.invalidate();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof LayoutNodeElement) {
            return Equality.equal(((LayoutNodeElement) obj).value, this.value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    public LayoutNodeElement() {}
}
