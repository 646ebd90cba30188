/*
 * Steps of generated hashCode and toString methods: mixHash adds a field's hash and multiplies by
 * the factor, appendAll appends four parts of a toString text.
 */
package unnamed

object HashUtil {
    @JvmStatic fun mixHash(value: Int, hash: Int, factor: Int): Int = (hash + value.hashCode()) * factor

    @JvmStatic fun appendAll(builder: StringBuilder, a: String?, b: String?, c: String?, d: String?) {
        builder.append(a).append(b).append(c).append(d)
    }
}
