/*
 * Kotlin helpers the hand-written serializers call by an invented name: areEqual is ==
 * (Intrinsics.areEqual), nullable is a serializer's .nullable. R8 merged the app's readBytes into
 * the same class: it decodes a captured JPEG as a review bitmap.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import java.io.ByteArrayInputStream
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable

object Equality {
    @JvmStatic fun areEqual(a: Any?, b: Any?): Boolean = a == b
    @JvmStatic fun equal(a: Any?, b: Any?): Boolean = a == b // the same ==, as the layout fragments name it
    @JvmStatic fun compareLong(a: Long, b: Long): Int = a.compareTo(b) // Intrinsics.compare, for TimeInstant
    @JvmStatic fun compareInt(a: Int, b: Int): Int = a.compareTo(b)
    @JvmStatic fun appendPadded(builder: StringBuilder, target: StringBuilder, value: Int) { // two digits, as Instant prints them
        if (value < 10) target.append('0')
        target.append(value)
    }
    @JvmField val POWERS_OF_TEN = intArrayOf(1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000)

    @JvmStatic fun <T : Any> nullable(serializer: KSerializer<T>): KSerializer<T?> = serializer.nullable

    /**
     * The JPEG in bytes decoded upright (from its EXIF orientation) with its long side at most
     * maxSide: sampled down by powers of two, then scaled; null when the bytes are not an image.
     */
    @JvmStatic fun readBytes(maxSide: Int, bytes: ByteArray): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
        val longSide = maxOf(bounds.outWidth, bounds.outHeight)
        if (longSide <= 0) return null
        var sample = 1
        while (longSide / (sample shl 1) >= maxSide) sample = sample shl 1
        val source = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: return null
        val degrees = when (ExifInterface(ByteArrayInputStream(bytes)).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)) {
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> 0f
        }
        val scale = minOf(1f, maxSide.toFloat() / maxOf(source.width, source.height))
        if (degrees == 0f && scale == 1f) return source
        val matrix = Matrix().apply {
            postScale(scale, scale)
            postRotate(degrees)
        }
        val upright = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
        if (upright !== source) source.recycle()
        return upright
    }
}
