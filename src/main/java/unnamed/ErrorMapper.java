/*
 * Result helpers of the Kotlin runtime under names that Java and Kotlin callers alike can reach:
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
