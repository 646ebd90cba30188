/*
 * Index-addressed slot store backed by an AtomicReferenceArray that grows when written past its
 * end, while reads past the end give null instead of throwing. Each slot is read and written
 * atomically; growth copies the slots into a new array and publishes it through the volatile
 * field.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ConcurrentSlotArray {
    private volatile AtomicReferenceArray<Object> array;

    public ConcurrentSlotArray(final int n) {
        this.array = new AtomicReferenceArray<>(n);
    }

    public final int size() {
        return this.array.length();
    }

    public final Object get(final int n) {
        final AtomicReferenceArray<Object> array = this.array;
        Object value;
        if (n < array.length()) {
            value = array.get(n);
        }
        else {
            value = null;
        }
        return value;
    }

    public final void set(final int n, final SlotElement o) {
        final AtomicReferenceArray<Object> array = this.array;
        final int length = array.length();
        AtomicReferenceArray array2;
        if (n < length) {
            array2 = array;
        }
        else {
            // New length is the larger of n + 1 and twice the old length: length 4 with n 5 gives
            // 8, with n 20 gives 21.
            array2 = new AtomicReferenceArray(Math.max(n + 1, length << 1));
            for (int i = 0; i < length; ++i) {
                array2.set(i, array.get(i));
            }
        }
        array2.set(n, o);
        if (array != array2) {
            this.array = (AtomicReferenceArray<Object>)array2;
        }
    }
}
