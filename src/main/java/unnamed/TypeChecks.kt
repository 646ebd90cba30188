/*
 * Kotlin's type-check intrinsics under the invented name the shrunk code uses: checkArity is the
 * check before a cast to a function type of the given arity (TypeIntrinsics); from gives the app's
 * container from any of its contexts.
 */
package unnamed

import kotlin.jvm.internal.TypeIntrinsics

object TypeChecks {
    @JvmStatic
    fun from(context: android.content.Context): SetupState =
        (context.applicationContext as com.raldevex.cameractrl.CameraCtrlApp).getContainer()

    @JvmStatic fun checkArity(arity: Int, value: Any?): Any? = TypeIntrinsics.beforeCheckcastToFunctionOfArity(value, arity)
}
