/*
 * The function types the screens' Java code passes around, under the names it uses: Producer is
 * Function0, Invokable is Function1 and Content is composable content, the Function2 of
 * (Composer, changed) that the Compose runtime invokes. Each is a fun interface over the Kotlin
 * function type, so Kotlin callers can pass lambdas and the runtime can invoke the Java classes.
 * ComposableContent is a remembered composable lambda (ComposableLambdas.composableLambda) seen as
 * Content.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

/** Function0; produce is the method the Java classes implement. */
fun interface Producer : () -> Any? {
    fun produce(): Any?
    override fun invoke(): Any? = produce()
}

/** Function1. */
fun interface Invokable : (Any?) -> Any?

/** Composable content: invoke(composer, changed). */
fun interface Content : (Composer, Int) -> Unit

/** The real composable lambda behind a Content; equal while it is the same lambda. */
data class ComposableContent(@JvmField val lambda: ComposableLambda) : Content {
    override fun invoke(composer: Composer, changed: Int) {
        lambda.invoke(composer, changed)
    }
}
