/*
 * A synchronized lazy value (lazy {}).
 */
package unnamed

open class LazyValue(initializer: () -> Any?) : Lazy<Any?> by lazy(initializer)
