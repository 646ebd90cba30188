/*
 * Kotlin's type-check intrinsics under the invented name the shrunk code uses: checkArity is the
 * check before a cast to a function type of the given arity (TypeIntrinsics).
 */
package unnamed

import kotlin.jvm.internal.TypeIntrinsics

object TypeChecks {
    @JvmStatic fun checkArity(arity: Int, value: Any?): Any? = TypeIntrinsics.beforeCheckcastToFunctionOfArity(value, arity)
}
