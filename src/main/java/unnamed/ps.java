/*
 * kotlinx.coroutines' CompletedExceptionally (Kotlin-internal, hence Java): the state of a job or
 * continuation that completed with cause, handled or not.
 */
package unnamed;

import kotlinx.coroutines.CompletedExceptionally;

public class ps extends CompletedExceptionally {
    public ps(Throwable cause, boolean handled) {
        super(cause, handled);
    }
}
