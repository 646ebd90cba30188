/*
 * Shows items in reverse order: index i maps to lastIndex - i, and iterators wrap a delegate
 * iterator placed at the mirrored cursor. Size and contents are always read from items, so changes
 * to items show through.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class ReversedList extends BaseMutableList {
    public List items;

    @Override
    public final Iterator iterator() { return listIterator(0); }
    @Override
    public final int getSize() { return this.items.size(); }
    @Override
    public final Object get(int i) {
        List items = this.items;
        if (i < 0 || i > ListsKt.lastIndex(this)) {
            throw new IndexOutOfBoundsException("Element index " + i + " must be in range [" + new IndexRange(0, ListsKt.lastIndex(this), 1)
                    + "].");
        }
        // With five items lastIndex is 4, so get(0) returns items[4] and get(1) returns items[3].
        return items.get(ListsKt.lastIndex(this) - i);
    }

    @Override
    public final ListIterator listIterator(int i) {
        ListIteratorImpl reversedIterator = new ListIteratorImpl((byte) 0);
        reversedIterator.owner = this;
        List items = this.items;
        if (i < 0 || i > getSize()) {
            throw new IndexOutOfBoundsException("Position index " + i + " must be in range [" + new IndexRange(0, getSize(), 1)
                    + "].");
        }
        // Reversed cursor i corresponds to underlying cursor size - i, so i = 0 starts the
        // delegate at the end of items.
        reversedIterator.delegate = items.listIterator(getSize() - i);
        VarHandle.storeStoreFence();
        return reversedIterator;
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    public ReversedList() {
        super(0);
    }
}
