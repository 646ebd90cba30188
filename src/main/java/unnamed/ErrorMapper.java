/*
 * Result helpers of the Kotlin runtime under the name the shrunk code uses (the same as ja1):
 * throwOnFailure throws the exception held by a failed result, createFailure wraps a throwable as a
 * failed result (a kotlin.Result.Failure).
 */
package unnamed;

import kotlin.ResultKt;

public final class ErrorMapper {
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static Object createFailure(Throwable error) {
        return ResultKt.createFailure(error);
    }
}
