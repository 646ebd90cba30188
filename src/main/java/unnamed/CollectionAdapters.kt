/*
 * Collection helpers of the Kotlin runtime under the short names the shrunk code uses: kr.d0 is
 * joinToString (the mask marks the arguments left at their defaults: bit 1 prefix, bit 2 postfix,
 * bit 5 transform), ce.i0 is filterNotNull on an array.
 */
package unnamed

object kr {
    @JvmStatic
    fun d0(items: Iterable<*>, separator: CharSequence, prefix: CharSequence?, postfix: CharSequence?, transform: ((Any?) -> CharSequence)?, mask: Int): String =
        items.joinToString(
            separator,
            if (mask and 2 != 0) "" else prefix ?: "",
            if (mask and 4 != 0) "" else postfix ?: "",
            transform = if (mask and 32 != 0) null else transform,
        )
}

object ce {
    @JvmStatic
    fun i0(items: Array<*>): List<Any> = items.filterNotNull()
}
