/*
 * Value holder for a packed color whose equality, hash and text form depend on that color alone;
 * toString always reports rippleAlpha as null.
 */
package unnamed;

public final class RippleConfiguration {
    public long color;

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RippleConfiguration)) {
            return false;
        }
        final RippleConfiguration rippleConfiguration = (RippleConfiguration)o;
        final int marker = PackedColor.h;
        // Compares through ColorEquality.a rather than ==, so equality follows that method's rule
        // for packed colors.
        return ColorEquality.a(this.color, rippleConfiguration.color);
    }

    @Override
    public final int hashCode() {
        final long color = this.color;
        final int marker = PackedColor.h;
        // Long.hashCode folds the 64 bits to 32 before the multiply by 31.
        return Long.hashCode(color) * 31;
    }

    @Override
    public final String toString() {
        return "RippleConfiguration(color=" + PackedColor.i(this.color) + ", rippleAlpha=null)";
    }
}
