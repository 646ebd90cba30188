/*
 * Steps of generated hashCode and toString methods: mixHash adds a field's hash and multiplies by
 * the factor, appendAll appends four parts of a toString text. setHash sets a layout node's
 * compound key hash the way Layout does (only when inserting or changed).
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater as NodeUpdater

object HashUtil {
    @JvmStatic fun mixHash(value: Int, hash: Int, factor: Int): Int = (hash + value.hashCode()) * factor

    @JvmStatic fun appendAll(builder: StringBuilder, a: String?, b: String?, c: String?, d: String?) {
        builder.append(a).append(b).append(c).append(d)
    }

    @JvmStatic fun setHash(hash: Int, composer: Composer, setter: Setter, applier: Composer) =
        NodeUpdater<Any?>(composer).set(hash, setter)
}
