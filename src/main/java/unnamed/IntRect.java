/*
 * Immutable integer rectangle with value equality over left, top, right and bottom, and one shared
 * ZERO instance.
 */
package unnamed;

public final class IntRect {
    public static final IntRect ZERO = new IntRect(0, 0, 0, 0);

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public IntRect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof IntRect)) return false;

        IntRect rect = (IntRect) other;

        if (this.left != rect.left) return false;
        if (this.top != rect.top) return false;
        if (this.right != rect.right) return false;
        return this.bottom == rect.bottom;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in order with multiplier 31 through HashUtil.mixHash. Bottom is added last without
        // a further multiply.
        int result = Integer.hashCode(left) * 31;
        result = HashUtil.mixHash(top, result, 31);
        result = HashUtil.mixHash(right, result, 31);
        return Integer.hashCode(bottom) + result;
    }

    @Override
    public final String toString() {
        // For example, new IntRect(1, 2, 3, 4) prints "IntRect.fromLTRB(1, 2, 3, 4)".
        return "IntRect.fromLTRB(" + left + ", " + top + ", " + right + ", " + bottom + ")";
    }
}
