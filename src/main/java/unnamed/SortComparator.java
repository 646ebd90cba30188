/*
 * Orders items in one of three ways chosen by kind. Kind 0 ranks long keys by their indexOf
 * position in an Indexer. Kind 1 runs a delegate Comparator and breaks ties by layout x, then y.
 * Any other kind runs a delegate SortComparator and breaks any remaining tie by SortItem index.
 */
package unnamed;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    public Object delegate;
    public final byte kind;

    public SortComparator(byte b) {
        this.kind = b;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.kind) {
            case 0: {
                long j1 = ((Number) a).longValue();
                Indexer indexer = (Indexer) this.delegate;
                // Keys are compared by the positions indexOf gives them, not by their own values;
                // positions 2 and 5 give a negative result.
                return ((Comparable) Integer.valueOf(indexer.indexOf(j1)))
                        .compareTo((Object) Integer.valueOf(indexer.indexOf(((Number) b).longValue())));
            }
            case 1: {
                int compare = ((Comparator) this.delegate).compare(a, b);
                if (compare != 0) {
                    return compare;
                }
                LayoutInfo layout = ((SortItem) a).layout;
                LayoutInfo layout2 = ((SortItem) b).layout;
                if (layout.getX() != layout2.getX()) {
                    return Float.compare(layout.getX(), layout2.getX());
                }
                return Equality.compare(layout.getY(), layout2.getY());
            }
            default: {
                int compare2 = ((SortComparator) this.delegate).compare(a, b);
                if (compare2 != 0) {
                    return compare2;
                }
                // With delegate ties and indices 3 and 7, a sorts before b.
                return ((Comparable) Integer.valueOf(((SortItem) a).index))
                        .compareTo((Object) Integer.valueOf(((SortItem) b).index));
            }
        }
    }
}
