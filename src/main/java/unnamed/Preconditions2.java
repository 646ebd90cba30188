/*
 * Helpers that always throw, with the given message, IllegalArgumentException or
 * IllegalStateException respectively.
 */
package unnamed;

public abstract class Preconditions2
{
    public static final void throwIllegalArgument(final String s) {
        throw new IllegalArgumentException(s);
    }

    public static final void throwIllegalState(final String s) {
        throw new IllegalStateException(s);
    }
}
