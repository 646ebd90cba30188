/*
 * A synchronized lazy value (lazy {}) under the short name the shrunk code uses.
 */
package unnamed

class s02(initializer: () -> Any?) : Lazy<Any?> by lazy(initializer)
