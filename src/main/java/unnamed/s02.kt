/*
 * A synchronized lazy value (lazy {}); s02 is the same under the short name the start-up code uses.
 */
package unnamed

open class LazyValue(initializer: () -> Any?) : Lazy<Any?> by lazy(initializer)

class s02(initializer: () -> Any?) : LazyValue(initializer)
