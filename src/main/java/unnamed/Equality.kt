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
    @JvmStatic fun compareLong(a: Long, b: Long): Int = a.compareTo(b) // Intrinsics.compare, for TimeInstant
    @JvmStatic fun compareInt(a: Int, b: Int): Int = a.compareTo(b)
    @JvmStatic fun appendPadded(builder: StringBuilder, target: StringBuilder, value: Int) { // two digits, as Instant prints them
        if (value < 10) target.append('0')
        target.append(value)
    }
    @JvmField val POWERS_OF_TEN = intArrayOf(1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000)

    @JvmStatic fun <T : Any> nullable(serializer: KSerializer<T>): KSerializer<T?> = serializer.nullable
}
