/*
 * Activity-side adapters under the short names the activities use: ct is the Compose-ready
 * ComponentActivity (a FragmentActivity, so that it can host the fingerprint prompt), kp.v turns
 * on edge-to-edge drawing, kp.p closes a stream after a failure, dt.a sets the composed content,
 * and kt wraps a content block as a tracked composable lambda.
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.fragment.app.FragmentActivity

open class ct : FragmentActivity()

object kp {
    @JvmStatic fun v(activity: ComponentActivity) = activity.enableEdgeToEdge()

    /** Closes a stream after a failure, keeping the failure (closeFinally). */
    @JvmStatic fun p(closeable: java.io.Closeable?, cause: Throwable?) = IconCache.closeFinally(closeable, cause)
}

object dt {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun a(activity: ComponentActivity, content: Any) =
        activity.setContent(content = content as @Composable () -> Unit)
}

@Suppress("UNCHECKED_CAST")
class kt(key: Int, tracked: Boolean, block: Any) :
    (Composer, Int) -> Any? by (composableLambdaInstance(key, tracked, block) as (Composer, Int) -> Any?)
