/*
 * Holds an immutable pair of selection handles and a flag telling whether they are crossed, with
 * equality by value and masked copy.
 */
package unnamed;

public final class Selection {
    public final SelectionHandle start;
    public final boolean handlesCrossed;
    public final SelectionHandle end;

    /**
     * The arguments are start, end and then handlesCrossed, which differs from the field
     * declaration order.
     */
    public Selection(SelectionHandle start, SelectionHandle end, boolean handlesCrossed) {
        this.start = start;
        this.end = end;
        this.handlesCrossed = handlesCrossed;
    }

    /**
     * Bit 1 keeps start, bit 2 keeps end and bit 4 keeps handlesCrossed from selection; clear bits
     * take the arguments. For example, mask 3 keeps both handles and applies the given crossed
     * flag.
     */
    public static Selection copy(Selection selection, SelectionHandle start, SelectionHandle end, boolean handlesCrossed, int mask) {
        SelectionHandle newStart = (mask & 1) != 0 ? selection.start : start;
        SelectionHandle newEnd = (mask & 2) != 0 ? selection.end : end;
        boolean newCrossed = (mask & 4) != 0 ? selection.handlesCrossed : handlesCrossed;
        selection.getClass();
        return new Selection(newStart, newEnd, newCrossed);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Selection)) {
            return false;
        }
        Selection selection = (Selection) other;

        if (!Equality.equal(this.start, selection.start)) {
            return false;
        }
        if (!Equality.equal(this.end, selection.end)) {
            return false;
        }
        return this.handlesCrossed == selection.handlesCrossed;
    }


    @Override
    public final int hashCode() {
        // start and end are dereferenced directly, so both must be non-null; they are combined
        // with the flag using multiplier 31.
        int hash = this.start.hashCode();
        hash = (hash * 31) + this.end.hashCode();
        return (hash * 31) + Boolean.hashCode(this.handlesCrossed);
    }

    @Override
    public final String toString() {
        return "Selection(start=" + this.start + ", end=" + this.end + ", handlesCrossed=" + this.handlesCrossed + ")";
    }
}
