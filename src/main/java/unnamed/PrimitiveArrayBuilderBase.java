/*
 * kotlinx.serialization's PrimitiveArrayBuilder (Kotlin-internal, hence Java), the growing array a
 * primitive-array serializer decodes into: b ensures a capacity, d is the position (the count of
 * elements so far) and a builds the array; each is bridged to the library's own member.
 */
package unnamed;

import kotlinx.serialization.internal.PrimitiveArrayBuilder;

public abstract class PrimitiveArrayBuilderBase extends PrimitiveArrayBuilder<Object> {
    public abstract void b(int requiredCapacity);

    public abstract int d();

    public abstract Object a();

    @Override
    public final void ensureCapacity$kotlinx_serialization_core(int requiredCapacity) {
        b(requiredCapacity);
    }

    @Override
    public final int getPosition$kotlinx_serialization_core() {
        return d();
    }

    @Override
    public final Object build$kotlinx_serialization_core() {
        return a();
    }
}
