/*
 * Holds weight, fill and an optional crossAxisAlignment, with equality and hashing by value;
 * toString always prints flowLayoutData as null because no such field is kept.
 */
package unnamed;

public final class RowColumnParentData {
    public boolean fill = true;
    public CrossAxisAlignment crossAxisAlignment = null;
    public float weight = 0.0f;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof RowColumnParentData) {
            RowColumnParentData rowColumnParentData = (RowColumnParentData) obj;
            // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which
            // matches Float.hashCode below.
            return Float.compare(this.weight, rowColumnParentData.weight) == 0 && this.fill == rowColumnParentData.fill && Equality.equal(this.crossAxisAlignment, rowColumnParentData.crossAxisAlignment);
        }
        return false;
    }


    @Override
    public final int hashCode() {
        int cost = Float.hashCode(this.weight) * 31;
        int result = (cost + Boolean.hashCode(this.fill)) * 31;
        return (result + (this.crossAxisAlignment != null ? this.crossAxisAlignment.hashCode() : 0)) * 31;
    }


    @Override
    public final String toString() {
        return "RowColumnParentData(weight=" + this.weight + ", fill=" + this.fill + ", crossAxisAlignment=" + this.crossAxisAlignment + ", flowLayoutData=null)";
    }
}
