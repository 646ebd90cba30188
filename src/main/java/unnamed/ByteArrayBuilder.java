/*
 * Growable byte buffer whose filled length is size: b ensures capacity, d reports size, and a
 * returns a copy trimmed to size.
 */
package unnamed;

import java.util.Arrays;

public final class ByteArrayBuilder extends PrimitiveArrayBuilderBase
{
    public int size;
    public byte[] buffer;

    @Override
    public final void b(final int n) {
        final byte[] buffer = this.buffer;
        if (buffer.length < n) {
            // Grows to double the length, or straight to n if larger: length 8 with n 10 gives 16,
            // with n 20 gives 20.
            final int n2 = buffer.length << 1;
            this.buffer = Arrays.copyOf(buffer, (n >= n2) ? n : n2);
        }
    }

    @Override
    public final int d() {
        return this.size;
    }

    @Override
    public final Object a() {
        return Arrays.copyOf(this.buffer, this.size);
    }

}
