/*
 * The function types that the shrunk code's classes implement. Each interface is the Kotlin function
 * type with the one-letter method that the Java classes implement, so the runtime can invoke them.
 */
package unnamed

import androidx.compose.foundation.MutatePriority
import kotlin.coroutines.Continuation

/** Function0. */
fun interface Function0Bridge : () -> Any? {
    fun a(): Any?
    override fun invoke(): Any? = a()
}

/** Function1. */
fun interface Function1Bridge : (Any?) -> Any? {
    fun i(p: Any?): Any?
    override fun invoke(p1: Any?): Any? = i(p1)
}

/** Function2. */
fun interface Function2Bridge : (Any?, Any?) -> Any? {
    fun f(a: Any?, b: Any?): Any?
    override fun invoke(p1: Any?, p2: Any?): Any? = f(p1, p2)
}

/** Function1, for classes that implement invoke itself (SensorLockWorker). */
interface UnaryFunction : (Any?) -> Any?

/** Function2, for classes that implement invoke itself (BackgroundJob). */
interface TwoArgFunction : (Any?, Any?) -> Any?

/** Function3. */
fun interface Function3Bridge : (Any?, Any?, Any?) -> Any? {
    fun c(a: Any?, b: Any?, c: Any?): Any?
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = c(p1, p2, p3)
}

/** The scrollable-state members that SettingsWriter overrides. */
interface ScrollableStateMembers {
    fun b(): Boolean
    fun d(q: MutatePriority, tf: Function2Bridge, continuation: Continuation<Any?>): Any?
    fun e(f: Float): Float
}

/** Function0, for classes that implement invoke itself (StateUpdater). */
interface NullaryFunction : () -> Any?
