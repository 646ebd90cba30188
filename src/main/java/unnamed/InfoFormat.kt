/*
 * Helpers of CameraInfoContent that R8 merged into classes with other members, under the names
 * its Java code uses. ArrayUtils.filterNotNull is Kotlin's, for the row texts. AspectRatios names a
 * size's aspect ratio; EntryLabeler writes one entry of a row (kind 7 a RAW format and its size);
 * MiscUtils2 makes the composable lambdas of the sheet and the lens candidates of the close-up
 * switch.
 */
package unnamed

import android.util.Size
import androidx.compose.runtime.Composer
import kotlin.math.abs

object ArrayUtils {
    @JvmStatic fun filterNotNull(items: Array<out Any?>): List<Any> = items.filterNotNull()
}

object EmptyListHolder {
    @JvmField val empty: List<Any?> = emptyList()
}

object AspectRatios {
    private val common = listOf(1 to 1, 5 to 4, 4 to 3, 3 to 2, 16 to 9, 2 to 1, 21 to 9)

    /**
     * The aspect ratio of a size, longer side first: a common ratio within 1% ("4:3", "16:9"),
     * else the ratio to one ("2.17:1").
     */
    @JvmStatic fun label(size: Size): String {
        val long = maxOf(size.width, size.height).toFloat()
        val short = minOf(size.width, size.height).toFloat()
        if (short <= 0f) return "\u2013"
        val ratio = long / short
        val match = common.firstOrNull { (a, b) -> abs(ratio - a.toFloat() / b) < 0.01f * ratio }
        return if (match != null) "${match.first}:${match.second}" else String.format(java.util.Locale.US, "%.2f:1", ratio)
    }
}

/** Kind 7: one RAW entry (format to size) named through labels. */
class EntryLabeler(@JvmField val kind: Byte) : Invokable {
    @JvmField var labels: Map<*, *>? = null

    override fun invoke(p1: Any?): Any? =
        (p1 as Map.Entry<*, *>).let { CloseupIconCache.formatRawEntry(labels, it.key as RawFormat, it.value as Size) }
}

object MiscUtils2 {
    /** A composable lambda remembered under key (rememberComposableLambda), seen as Content. */
    @JvmStatic fun composableLambda(key: Int, block: Any, composer: Composer): Content =
        ComposableLambdas.composableLambda(key, block, composer)

    /**
     * The close-up switch's view of a camera entry: its id; a label with its 35 mm-equivalent focal
     * length; strength, the closest focus in diopters (0 without autofocus); stable, whether that
     * distance is calibrated; and the side it faces.
     */
    @JvmStatic fun toCandidate(info: CameraInfo): ScanCandidate = ScanCandidate(
        info.cameraId(),
        if (info.equivalentFocalLength > 0) info.cameraId() + " (" + info.equivalentFocalLength + " mm)" else info.cameraId(),
        if (info.hasAutofocus()) info.minFocusDistance else 0f,
        info.hasFocusCalibration,
        info.lensFacing,
    )
}

object TextChecks {
    @JvmStatic fun isBlank(text: String): Boolean = text.isBlank()
}

object LogUtils {
    /** require's failure: an IllegalArgumentException with the message. */
    @JvmStatic fun requireFailed(message: String): Nothing = throw IllegalArgumentException(message)
}
