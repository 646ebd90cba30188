/*
 * kotlinx.serialization's PluginGeneratedSerialDescriptor as the shrunk descriptors read it: the
 * serial name, the element count and the lazily made type-parameter descriptors as fields, j as
 * the descriptor of an element, and f as nullability (isNullable hands on to it).
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public abstract class AbstractSerialDescriptor extends PluginGeneratedSerialDescriptor {
    public final String serialName;
    public final int elementCount;
    public final Lazy typeParameters;

    public AbstractSerialDescriptor(String serialName, GeneratedSerializer serializer, int elementCount) {
        super(serialName, serializer, elementCount);
        this.serialName = serialName;
        this.elementCount = elementCount;
        this.typeParameters = LazyKt.lazy(() -> getTypeParameterDescriptors$kotlinx_serialization_core());
    }

    public boolean f() {
        return super.isNullable();
    }

    @Override
    public boolean isNullable() {
        return f();
    }

    public final SerialDescriptor j(int index) {
        return getElementDescriptor(index);
    }
}
