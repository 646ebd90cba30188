/*
 * Element that builds and updates a NodeImpl keyed by rowKey. createNode makes a new node holding
 * an empty observable value plus a binding child that points back at the node, while attach only
 * swaps the key on an existing node. Two factories are equal when they hold the same rowKey
 * instance.
 */
package unnamed;

import java.lang.invoke.VarHandle;

final class NodeFactory extends NodeElement {
    public RowKey rowKey;

    @Override
    public final NodeBase createNode() {
        RowKey relay = this.rowKey;
        NodeImpl impl = new NodeImpl();
        impl.key = relay;
        Object sentinel = ObservableValue.SENTINEL;
        // The value starts as null paired with the shared SENTINEL marker.
        impl.value = new ObservableValue(null, sentinel);
        NodeHolder holder = new NodeHolder((byte)9);
        holder.node = impl;
        // The fence keeps the write of holder.node ordered before the holder is published through
        // the binding.
        VarHandle.storeStoreFence();
        DispatchKey key = DispatchHolder.DEFAULT;
        impl.addChild(new NodeBinding(null, null, holder));
        VarHandle.storeStoreFence();
        return impl;
    }

    @Override
    public final boolean equals(final Object o) {
        return this == o || (o instanceof NodeFactory && this.rowKey == ((NodeFactory)o).rowKey);
    }

    @Override
    public final void attach(final NodeBase node) {
        ((NodeImpl)node).key = this.rowKey;
    }

    @Override
    public final int hashCode() {
        final RowKey rowKey = this.rowKey;
        int hashCode;
        if (rowKey != null) {
            hashCode = rowKey.hashCode();
        }
        else {
            // A null rowKey hashes to 0, matching equals, where two null keys compare equal.
            hashCode = 0;
        }
        return hashCode;
    }

    public NodeFactory() {}
}
