/*
 * kotlin.coroutines.jvm.internal.SuspendLambda (internal to the Kotlin runtime; reached here with
 * the compiler's visibility check suppressed) under the short name the shrunk code uses: q makes
 * a fresh copy for a completion and a value (the library's create, completion first), s is the
 * body (invokeSuspend) and receives the result as the shrunk code does, a value or a
 * Result.Failure. Subclasses also implement Function1Bridge or Function2Bridge, so they are suspend blocks of one or two
 * arguments.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

abstract class SuspendLambdaBase(arity: Int, completion: Continuation<Any?>?) : SuspendLambda(arity, completion) {
    /** A fresh copy for completion with value as its receiver; blocks of two arguments override it. */
    open fun q(completion: Continuation<Any?>, value: Any?): Continuation<Any?> =
        super.create(value, completion) as Continuation<Any?>

    abstract fun s(result: Any?): Any?

    final override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        q(completion as Continuation<Any?>, value) as Continuation<Unit>

    final override fun invokeSuspend(result: Result<Any?>): Any? =
        s(result.exceptionOrNull()?.let { ErrorMapper.createFailure(it) } ?: result.getOrNull())
}
