/*
 * Modifier element that creates a MeasureBlockNode node holding block and later updates that node's block in
 * place. Two elements are equal only when they hold the same block instance.
 */
package unnamed;

final class RetainedNodeElement extends ModifierNodeElementBase {
    public Function3Bridge block;

    @Override
    public final ModifierNodeBase e() {
        Function3Bridge block = this.block;
        MeasureBlockNode node = new MeasureBlockNode();
        node.r = block;
        return node;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RetainedNodeElement)) {
            return false;
        }
        // Comparison is by reference, so two distinct lambdas with the same behaviour count as
        // different.
        return block == ((RetainedNodeElement) other).block;
    }

    @Override
    public final void f(ModifierNodeBase node) {
        ((MeasureBlockNode) node).r = block;
    }

    @Override
    public final int hashCode() {
        // Matches equals for instances that share the same block.
        return block.hashCode();
    }

    public RetainedNodeElement() {}
}
