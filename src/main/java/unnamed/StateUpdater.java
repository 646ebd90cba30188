/*
 * Keeps a host's ripple child node in step with the ripple configuration read through StateReader,
 * building, dropping or leaving the node depending on that value. Kind 0 does this work; any other
 * kind only reads the configuration and returns EmptyValue.EMPTY. Kind 0 gives each new node a
 * kind-1 updater as its observer, so both kinds share the same host.
 */
package unnamed;

import java.lang.invoke.VarHandle;

import kotlin.Unit;

public final class StateUpdater implements NullaryFunction {
    public Host host;
    public final byte kind;

    public StateUpdater(byte stateKind) {
        this.kind = stateKind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Host host = this.host;
                RippleConfiguration config = (RippleConfiguration)StateReader.currentValueOf(host, DefaultConfiguration.KEY);
                RippleEffectNode current = host.node;
                // A null configuration removes any existing child and clears host.node, so a later
                // non-null value builds a fresh node.
                if (config == null) {
                    if (current != null) {
                        host.removeChild(current);
                    }
                    host.node = null;
                }
                else if (current == null) {
                    RippleColorProducer listener = new RippleColorProducer((byte)15, false);
                    listener.host = host;
                    VarHandle.storeStoreFence();
                    StateUpdater observer = new StateUpdater((byte)1);
                    observer.host = host;
                    VarHandle.storeStoreFence();
                    Relay owner = host.relay;
                    // bounded and radius are copied by value now, so later changes to these host
                    // fields do not reach this node.
                    boolean primary = host.bounded;
                    float radius = host.radius;
                    DefaultSpec defaultSpec = RippleDefaults.spec;
                    RippleEffectNode nextData = new RippleEffectNode();
                    nextData.relay = owner;
                    nextData.bounded = primary;
                    nextData.radius = radius;
                    nextData.listener = listener;
                    nextData.observer = observer;
                    nextData.startTime = 0L;
                    nextData.pending = new ValueList();
                    // The node is attached as a child before it is stored in host.node.
                    host.addChild(nextData);
                    host.node = nextData;
                }
                return Unit.INSTANCE;
            default:
                Host host2 = this.host;
                // The configuration is read and then EmptyValue.EMPTY is returned whatever it
                // holds.
                RippleConfiguration config2 = (RippleConfiguration)StateReader.currentValueOf(host2, DefaultConfiguration.KEY);
                return EmptyValue.EMPTY;
        }
    }
}
