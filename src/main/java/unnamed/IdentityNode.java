/*
 * Makes transform ignore its input and always return this node; cachedValue is not used here.
 */
package unnamed;

public final class IdentityNode extends Node implements Transformer {
    public Object cachedValue;

    @Override
    public final Object transform(Object obj) {
        return this;
    }
}
