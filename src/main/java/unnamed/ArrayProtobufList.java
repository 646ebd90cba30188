/*
 * protobuf-lite's ProtobufArrayList (package-private to the library) under its short name: d says
 * whether it may change, e holds the elements and f is their count; e(capacity) is a mutable
 * copy with at least that capacity; h is the shared empty, immutable list.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.Internal;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.RandomAccess;

/**
 * An array-backed list that accepts writes only while its mutable flag d is set. Every add,
 * insert, set and remove checks that flag before touching the array, and every read checks the
 * index against the count f. Slots of e past f are spare capacity. e(capacity) gives a mutable
 * copy that can grow, and makeImmutable clears the flag on this instance.
 */
public final class ArrayProtobufList extends AbstractList implements tm0, RandomAccess {
    /**
     * The shared empty list is built with mutable false, so any write to it throws
     * UnsupportedOperationException; callers get a writable list through e(capacity).
     */
    public static final ArrayProtobufList h = new ArrayProtobufList(new Object[0], 0, false);

    public boolean d;
    public Object[] e;
    public int f;

    public ArrayProtobufList(Object[] elements, int size, boolean mutable) {
        this.e = elements;
        this.f = size;
        this.d = mutable;
    }

    public final ArrayProtobufList e(int capacity) {
        // A capacity below the count would drop elements, so it is rejected. For example, with
        // count 5, capacity 3 throws, while capacity 10 copies the 5 elements and leaves 5 null
        // slots.
        if (capacity < this.f) {
            throw new IllegalArgumentException();
        }
        return new ArrayProtobufList(Arrays.copyOf(this.e, capacity), this.f, true);
    }

    private void checkMutable() {
        if (!this.d) {
            throw new UnsupportedOperationException();
        }
    }

    private void checkIndex(int index) {
        if (index < 0 || index >= this.f) {
            throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + this.f);
        }
    }

    @Override
    public Object get(int index) {
        checkIndex(index);
        return this.e[index];
    }

    @Override
    public int size() {
        return this.f;
    }

    @Override
    public boolean add(Object element) {
        checkMutable();
        if (this.f == this.e.length) {
            // A full array grows by half plus one: 10 slots grow to 16, and an empty array of 0
            // grows to 1, so growth from zero still makes room.
            this.e = Arrays.copyOf(this.e, this.f * 3 / 2 + 1);
        }
        this.e[this.f++] = element;
        this.modCount++;
        return true;
    }

    @Override
    public void add(int index, Object element) {
        checkMutable();
        if (index < 0 || index > this.f) {
            throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + this.f);
        }
        if (this.f == this.e.length) {
            this.e = Arrays.copyOf(this.e, this.f * 3 / 2 + 1);
        }
        // Moves the elements from index onward up one slot; inserting at an index equal to the
        // count copies nothing and appends.
        System.arraycopy(this.e, index, this.e, index + 1, this.f - index);
        this.e[index] = element;
        this.f++;
        this.modCount++;
    }

    @Override
    public Object set(int index, Object element) {
        checkMutable();
        checkIndex(index);
        Object old = this.e[index];
        this.e[index] = element;
        this.modCount++;
        return old;
    }

    @Override
    public Object remove(int index) {
        checkMutable();
        checkIndex(index);
        Object old = this.e[index];
        // Removing the last element needs no shift. The vacated slot keeps its old reference, but
        // it lies past the count, so get never returns it.
        if (index < this.f - 1) {
            System.arraycopy(this.e, index + 1, this.e, index, this.f - index - 1);
        }
        this.f--;
        this.modCount++;
        return old;
    }

    @Override
    public void makeImmutable() {
        this.d = false;
    }

    @Override
    public boolean isModifiable() {
        return this.d;
    }

    @Override
    public Internal.ProtobufList mutableCopyWithCapacity(int capacity) {
        return e(capacity);
    }
}
