/*
 * Kotlin stdlib types under the short names the shrunk code uses: qb1 and ValuePair are a Pair,
 * ValueTriple a Triple, a0 iterates an enum's entries; ErrorHandler.report is a failed require,
 * noWhenBranch and unreachable a when without a matching branch,
 * CharsetHolder.defaultCharset is Charsets.UTF_8.
 */
package unnamed

import java.nio.charset.Charset

data class qb1(@JvmField val first: Any?, @JvmField val second: Any?)

data class ValuePair(@JvmField val first: Any?, @JvmField val second: Any?)

data class ValueTriple(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?)

object ErrorHandler {
    @JvmStatic fun report(message: String): Nothing = throw IllegalArgumentException(message)

    /** A failed require (kotlin.time.Instant's range check). */
    @JvmStatic fun fail(message: String): Nothing = throw IllegalArgumentException(message)

    /** A when over a sealed type or enum met a value it does not list. */
    @JvmStatic fun noWhenBranch(): Nothing = throw NoWhenBranchMatchedException()

    @JvmStatic fun unreachable(): Nothing = throw NoWhenBranchMatchedException()

    /** A failed check with a message in two parts around file. */
    @JvmStatic fun reportError(prefix: String, file: java.io.File, suffix: String): Nothing = throw IllegalStateException(prefix + file + suffix)

    @JvmStatic fun reportIllegalState(message: String): Nothing = throw IllegalStateException(message)
}

object CharsetHolder {
    @JvmField val defaultCharset: Charset = Charsets.UTF_8
}

class a0(entries: List<*>) : Iterator<Any?> by entries.iterator()
