/*
 * Kotlin stdlib types under the short names the shrunk code uses: qb1 is a Pair, a0 iterates an
 * enum's entries.
 */
package unnamed

data class qb1(@JvmField val first: Any?, @JvmField val second: Any?)

object ErrorHandler {
    @JvmStatic fun report(message: String): Nothing = throw IllegalArgumentException(message)

    /** A failed require (kotlin.time.Instant's range check). */
    @JvmStatic fun fail(message: String): Nothing = throw IllegalArgumentException(message)
}

class a0(entries: List<*>) : Iterator<Any?> by entries.iterator()
