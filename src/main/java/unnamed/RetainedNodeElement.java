/*
 * Modifier element that creates an nr0 node holding block and later updates that node's block in
 * place. Two elements are equal only when they hold the same block instance.
 */
package unnamed;

final class RetainedNodeElement extends c11 {
    public uf0 block;

    @Override
    public final w01 e() {
        uf0 block = this.block;
        nr0 node = new nr0();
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
    public final void f(w01 node) {
        ((nr0) node).r = block;
    }

    @Override
    public final int hashCode() {
        // Matches equals for instances that share the same block.
        return block.hashCode();
    }

    public RetainedNodeElement() {}
}
