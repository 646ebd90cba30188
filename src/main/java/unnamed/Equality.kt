/*
 * Kotlin helpers the hand-written serializers call by an invented name: areEqual is ==
 * (Intrinsics.areEqual), nullable is a serializer's .nullable.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable

object Equality {
    @JvmStatic fun areEqual(a: Any?, b: Any?): Boolean = a == b
    @JvmStatic fun equal(a: Any?, b: Any?): Boolean = a == b // the same ==, as the layout fragments name it

    @JvmStatic fun <T : Any> nullable(serializer: KSerializer<T>): KSerializer<T?> = serializer.nullable
}
