/*
 * The constructor of layout nodes that createNode calls (ComposeUiNode.Constructor).
 */
package unnamed;

import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function0;

public final class ComposeNodeFactory {
    public static final Function0<ComposeUiNode> instance = ComposeUiNode.Companion.getConstructor();
}
