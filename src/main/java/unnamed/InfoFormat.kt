/*
 * Helpers of CameraInfoContent that R8 merged into classes with other members, under the names
 * its Java code uses. NetworkMapper reads a string inside its own replace group, sets a node's key
 * hash, joins short texts and opens the system's Wi-Fi settings panel. CollectionUtils and
 * ArrayUtils are the Kotlin collection functions the row texts are built with (joinToString with
 * the default mask of its compiled shape, plus, toList, filterNotNull). AspectRatios names a
 * size's aspect ratio; EntryLabeler writes one entry of a row (kind 7 a RAW format and its size,
 * kind 15 a video tier's name); MiscUtils2 makes the composable lambdas of the sheet and the lens
 * candidates of the close-up switch.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.Size
import androidx.compose.runtime.Composer
import kotlin.math.abs

object NetworkMapper {
    /** stringResource(id) in a replace group of its own under key; isNode is false for such a group. */
    @JvmStatic fun groupedString(composer: Composer, key: Int, id: Int, applier: Composer, isNode: Boolean): String {
        composer.startReplaceGroup(key)
        val text = StringResourcesKt.stringResource(id, composer)
        composer.endReplaceGroup()
        return text
    }

    /** Sets the compound key hash on the current node, when inserting or when it changed. */
    @JvmStatic fun updateKeyHash(hash: Int, composer: Composer, slot: ComposeSlot, applier: Composer) =
        HashUtil.setHash(hash, composer, slot.setter, applier)

    @JvmStatic fun withNumber(prefix: String, number: Int): String = prefix + number

    @JvmStatic fun concat(first: String, second: String, third: String): String = first + second + third

    /**
     * Opens the system's Wi-Fi panel (its settings page where there is no panel), from where the
     * user joins a network. Returns Unit, the result of the click it serves.
     */
    @JvmStatic fun openNetworkSettings(context: Context): Any {
        for (action in arrayOf(Settings.Panel.ACTION_WIFI, Settings.ACTION_WIFI_SETTINGS)) {
            try {
                context.startActivity(Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                break
            } catch (e: ActivityNotFoundException) {
                // try the next one
            }
        }
        return Unit
    }
}

object CollectionUtils {
    /**
     * joinToString(separator, prefix, postfix, transform); bit 1 of mask leaves prefix empty, bit 2
     * postfix, bit 5 transform at its default (each element's toString).
     */
    @JvmStatic fun joinToString(
        items: Iterable<*>, separator: CharSequence, prefix: CharSequence?, postfix: CharSequence?,
        transform: Function1<Any?, Any?>?, mask: Int,
    ): String = items.joinToString(
        separator,
        if (mask and 2 != 0) "" else prefix ?: "",
        if (mask and 4 != 0) "" else postfix ?: "",
        transform = if (mask and 32 != 0 || transform == null) null else { item -> transform(item) as CharSequence },
    )

    @JvmStatic fun plus(first: Collection<*>, second: Iterable<*>): List<Any?> = first + second

    @JvmStatic fun toList(items: Iterable<*>): List<Any?> = items.toList()
}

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

/** Kind 7: one RAW entry (format to size) named through labels. Kind 15: a video tier, the name in a (width, name) pair. */
class EntryLabeler(@JvmField val kind: Byte) : Invokable {
    @JvmField var labels: Map<*, *>? = null

    override fun invoke(p1: Any?): Any? = when (kind.toInt()) {
        15 -> (p1 as Pair<*, *>).second as CharSequence
        else -> (p1 as Map.Entry<*, *>).let { CloseupIconCache.formatRawEntry(labels, it.key as RawFormat, it.value as Size) }
    }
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

object ErrorHandler {
    /** A when over a sealed type or enum met a value it does not list. */
    @JvmStatic fun noWhenBranch(): Nothing = throw NoWhenBranchMatchedException()
}

object TextChecks {
    @JvmStatic fun isBlank(text: String): Boolean = text.isBlank()
}

object LogUtils {
    /** require's failure: an IllegalArgumentException with the message. */
    @JvmStatic fun requireFailed(message: String): Nothing = throw IllegalArgumentException(message)
}
