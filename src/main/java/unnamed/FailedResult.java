/*
 * Failure result carrying a Throwable and a flag, both passed to ps, plus a volatile resumed flag
 * whose field offset is computed once at class load for Unsafe access.
 */
package unnamed;

public final class FailedResult extends ps {

    public static final long resumedFieldOffset;
    private volatile int _resumed$volatile;

    static {
        try {
            resumedFieldOffset = UnsafeAccess.unsafe.objectFieldOffset(FailedResult.class.getDeclaredField("_resumed$volatile"));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public FailedResult(final Throwable t, final boolean b) {
        super(t, b);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
