/*
 * The theme-aware ripple node (material3's DelegatingThemeAwareRippleNode, internal to the
 * library): it reads the ripple configuration where it is attached and delegates to node, the
 * ripple it builds; addChild and removeChild are DelegatingNode's delegate and undelegate. relay,
 * bounded and radius are what a new ripple is made with.
 */
package unnamed;

import androidx.compose.ui.node.CompositionLocalConsumerModifierNode;
import androidx.compose.ui.node.DelegatableNode;
import androidx.compose.ui.node.DelegatingNode;

public final class Host extends DelegatingNode implements CompositionLocalConsumerModifierNode {
    public RippleEffectNode node;
    public Relay relay;
    public boolean bounded;
    public float radius;

    public final void addChild(DelegatableNode child) {
        delegate(child);
    }

    public final void removeChild(DelegatableNode child) {
        undelegate(child);
    }
}
