/*
 * Compares two objects in one of two ways chosen by kind. Kind 0 applies each Invokable in the
 * delegate array to both objects and returns the first nonzero comparison, or 0 when all keys tie
 * or the array is empty. Other kinds return the int value of the delegate function's result for
 * the pair.
 */
package unnamed;

import java.util.Comparator;

public final class KeyArrayComparator implements Comparator {
    public final byte kind;
    public Object delegate;

    public KeyArrayComparator(byte b) {
        this.kind = b;
    }

    @Override
    public final int compare(Object a, Object b) {
        byte kind = this.kind;
        Object delegate = this.delegate;
        switch (kind) {
            case 0: {
                int max = 0;
                for (Invokable invokable : ((Invokable[]) delegate)) {
                    Comparable comparable = (Comparable) invokable.invoke(a);
                    Comparable comparable2 = (Comparable) invokable.invoke(b);
                    int comparisonValue;
                    // A null key sorts before any non-null key and two nulls tie; for example,
                    // keys null and "x" give -1.
                    if (comparable == null) {
                        comparisonValue = comparable2 == null ? 0 : -1;
                    } else if (comparable2 == null) {
                        comparisonValue = 1;
                    } else {
                        comparisonValue = comparable.compareTo(comparable2);
                    }

                    if (comparisonValue != 0) {
                        max = comparisonValue;
                        break;
                    }
                }
                return max;
            }
            default:
                return ((Number) ((BinaryFunction) delegate).apply(a, b)).intValue();
        }
    }

}
