/*
 * Result helpers of the Kotlin runtime under the short name the shrunk code uses: B throws the
 * exception held by a failed result, m wraps a throwable as a failed result.
 */
package unnamed;

import kotlin.ResultKt;

public final class ja1 {
    public static void B(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static Object m(Throwable error) {
        return ResultKt.createFailure(error);
    }
}
