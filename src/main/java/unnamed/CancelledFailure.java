/*
 * A failure raised while a dispatched task resumed its continuation (kotlinx.coroutines'
 * DispatchException): cause is what the resume threw, which DispatchTask reports.
 */
package unnamed;

public final class CancelledFailure extends RuntimeException {
    public final Throwable cause;

    public CancelledFailure(Throwable cause) {
        super(cause);
        this.cause = cause;
    }
}
