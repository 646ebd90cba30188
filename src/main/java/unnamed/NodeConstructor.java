/*
 * The constructor of layout nodes that createNode calls (ComposeUiNode.Constructor), as the info
 * screen reaches it through LayoutInfo.nodeConstructor.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class NodeConstructor implements Function0<Object> {
    @Override
    public Object invoke() {
        return ComposeNodeFactory.instance.invoke();
    }
}
