/*
 * Adapters for the coroutine helpers the shrunk code calls by short names: coroutineScope and
 * withContext with an explicit continuation, launch; also the serialization helpers merged into the
 * same names (ee2.w the empty module, tn0.v the empty serializer array, np.u a deferred descriptor)
 * and un0.C, a JPEG decoded small (Equality.readBytes); CoroutineHelpers.cancel cancels the job of
 * a context.
 */
package unnamed

import androidx.compose.foundation.background
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.modules.EmptySerializersModule

object un0 {
    /** The JPEG decoded at most about maxSide pixels on its long side (Equality.readBytes). */
    @JvmStatic fun C(maxSide: Int, bytes: ByteArray): android.graphics.Bitmap? = Equality.readBytes(maxSide, bytes)

    /** Window insets of zero on every side (what a node has consumed before it attaches). */
    @JvmField val z: ac2 = ZeroInsets
}

object ee2 {
    /** EmptySerializersModule. */
    @JvmField val w = od0(EmptySerializersModule)
}

object np {
    /**
     * A descriptor that hands on to the one deferred gives, asked for when first needed (what the
     * private defer of kotlinx.serialization.json makes).
     */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
    @JvmStatic fun u(deferred: Function0Bridge): SerialDescriptor = object : SerialDescriptor {
        private val original by lazy { deferred.a() as SerialDescriptor }
        override val serialName get() = original.serialName
        override val kind get() = original.kind
        override val elementsCount get() = original.elementsCount
        override val isNullable get() = original.isNullable
        override val isInline get() = original.isInline
        override val annotations get() = original.annotations
        override fun getElementName(index: Int) = original.getElementName(index)
        override fun getElementIndex(name: String) = original.getElementIndex(name)
        override fun getElementAnnotations(index: Int) = original.getElementAnnotations(index)
        override fun getElementDescriptor(index: Int) = original.getElementDescriptor(index)
        override fun isElementOptional(index: Int) = original.isElementOptional(index)
    }

    /** coroutineScope(block), called with an explicit continuation. */
    @JvmStatic fun t(block: suspend CoroutineScope.() -> Any?, continuation: Continuation<Any?>): Any? =
        (suspend { coroutineScope(block) }).startCoroutineUninterceptedOrReturn(continuation)
}

object tn0 {
    /** Modifier.background with the gradient brush. */
    @JvmStatic fun s(modifier: androidx.compose.ui.Modifier, brush: LinearGradientBrush): androidx.compose.ui.Modifier =
        modifier.then(androidx.compose.ui.Modifier.background(brush.brush))

    /** launch; bit 0 of mask leaves the context out, as the default-argument form does. */
    @JvmStatic fun O(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context, block = block)

    /** tween(durationMillis) with no delay and the easing given; bit 2 of mask leaves the easing to its default. */
    @JvmStatic fun X(durationMillis: Int, mask: Int, easing: androidx.compose.animation.core.Easing?): androidx.compose.animation.core.TweenSpec<Any?> =
        androidx.compose.animation.core.tween(durationMillis, 0,
            if (mask and 4 != 0 || easing == null) androidx.compose.animation.core.FastOutSlowInEasing else easing)

    /** EMPTY_SERIALIZER_ARRAY, the type-parameter serializers of a class without type parameters. */
    @JvmField val v: Array<KSerializer<*>> = emptyArray()

    /** withContext(context, block), called with an explicit continuation; block is a suspend block of the scope. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun Y(context: CoroutineContext, block: Function2<*, *, *>, continuation: Continuation<Any?>): Any? =
        (suspend { kotlinx.coroutines.withContext(context, block as suspend CoroutineScope.() -> Any?) })
            .startCoroutineUninterceptedOrReturn(continuation)
}

object Logger {
    @JvmStatic fun error(message: String) {
        android.util.Log.e("CameraCtrl", message)
    }

    @JvmStatic fun warn(message: String) {
        android.util.Log.w("CameraCtrl", message)
    }
}

object CoroutineHelpers {
    @JvmStatic fun cancel(context: CoroutineContext, cause: CancellationException?) = context.cancel(cause)

    /** handleCoroutineException: the context's exception handler, else the thread's. */
    @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
    @JvmStatic fun handleCoroutineException(context: CoroutineContext, exception: Throwable) =
        kotlinx.coroutines.handleCoroutineException(context, exception)
}
