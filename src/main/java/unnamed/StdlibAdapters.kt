/*
 * Kotlin stdlib types under the short names the shrunk code uses: qb1 is a Pair, a0 iterates an
 * enum's entries.
 */
package unnamed

data class qb1(@JvmField val first: Any?, @JvmField val second: Any?)

class a0(entries: List<*>) : Iterator<Any?> by entries.iterator()
