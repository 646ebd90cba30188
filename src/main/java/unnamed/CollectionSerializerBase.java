/*
 * Base for serializers of collections with one element serializer. It writes elements in iteration
 * order, and c and d supply the iterator and the size. Element-by-element decoding stores each
 * element through appendBoxed, which always throws, so a subclass has to override f or
 * appendBoxed.
 */
package unnamed;

import java.util.Iterator;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Encoder;

public abstract class CollectionSerializerBase extends CollectionSerializerContract {
    public final KSerializer elementSerializer;

    public CollectionSerializerBase(KSerializer elementSerializer) {
        this.elementSerializer = elementSerializer;
    }

    @Override
    public void f(CompositeDecoder decoder, int index, Object builder) {
        // The element is decoded with the collection's descriptor and the given index, then handed
        // to appendBoxed.
        Object element = cv.s(decoder, getDescriptor(), index, this.elementSerializer);
        appendBoxed(index, builder, element);
    }

    public void appendBoxed(int index, Object builder, Object element) {
        ((PrimitiveArrayBuilderBase) builder).getClass();
        throw new IllegalStateException("This method lead to boxing and must not be used, use Builder.append instead");
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        // Exactly d(obj) elements are written. If the iterator yields fewer, it.next throws
        // NoSuchElementException.
        int size = d(obj);
        SerialDescriptor descriptor = getDescriptor();
        CompositeEncoder composite = encoder.beginStructure(descriptor);
        Iterator it = c(obj);

        for (int i = 0; i < size; ++i) {
            SerialDescriptor elementDescriptor = getDescriptor();
            Object element = it.next();
            // Each element goes out with its index i and the collection's descriptor.
            composite.encodeNullableSerializableElement(elementDescriptor, i, this.elementSerializer, element);
        }

        // The composite is ended with the same descriptor that began it.
        composite.endStructure(descriptor);
    }
}
