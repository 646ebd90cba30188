/*
 * kotlinx.serialization's PluginGeneratedSerialDescriptor (Kotlin-internal, hence Java), the
 * descriptor of a generated serializer: l adds an element by name, optional or not.
 */
package unnamed;

import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class ef1 extends PluginGeneratedSerialDescriptor {
    public ef1(String serialName, GeneratedSerializer serializer, int elementsCount) {
        super(serialName, serializer, elementsCount);
    }

    public final void l(String name, boolean optional) {
        addElement(name, optional);
    }
}
