/*
 * The icons of the settings rows. The fields hold icons that the settings pages build from their
 * own path data the first time they are drawn; the functions give the icons that come from the
 * material icon set. IconCache also holds kotlin.io's closeFinally, which R8 merged into it.
 * CloseupIconCache also formats the sizes of the info screen's rows, and IconCacheRef places a
 * spacer.
 */
package unnamed

import android.util.Size
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CenterFocusStrong
import androidx.compose.material.icons.outlined.GridOn
import androidx.compose.material.icons.outlined.HdrOn
import androidx.compose.material.icons.outlined.Image
import androidx.compose.material.icons.outlined.PhotoSizeSelectLarge
import androidx.compose.material.icons.outlined.RawOn
import androidx.compose.material.icons.outlined.Timer
import androidx.compose.material.icons.outlined.Videocam
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import java.io.Closeable

object IconCache {
    @JvmField var histogramIcon: VectorIconHolder? = null
    @JvmField var zslIcon: VectorIconHolder? = null

    /** Closes closeable after a block that threw cause (kotlin.io's closeFinally, merged here by R8). */
    @JvmStatic fun closeFinally(closeable: Closeable?, cause: Throwable?) = when {
        closeable == null -> Unit
        cause == null -> closeable.close()
        else -> try {
            closeable.close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
    }
}

object IconCacheRef {
    @JvmField var levelIcon: VectorIconHolder? = null
    @JvmField var shutterIcon: VectorIconHolder? = null
    private val timer by lazy { VectorIconHolder(Icons.Outlined.Timer) }

    @JvmStatic fun getTimerIcon(): VectorIconHolder = timer

    @JvmStatic fun wrap(context: kotlin.coroutines.CoroutineContext) = kotlinx.coroutines.CoroutineScope(context)

    /** A Spacer with the given modifier (called with the composer and no changed flags). */
    @JvmStatic fun spacer(composer: Composer, modifier: Modifier) = SpacerKt.Spacer(composer, modifier)
}

object MotionIconCache {
    @JvmField var speedIcon: VectorIconHolder? = null
    @JvmField var vibrationIcon: VectorIconHolder? = null
}

object QualityIconCache {
    @JvmField var highQualityIcon: VectorIconHolder? = null
}

object VolumeIconCache {
    @JvmField var volumeDownIcon: VectorIconHolder? = null
}

object HdrIconCache {
    private val icon by lazy { VectorIconHolder(Icons.Outlined.HdrOn) }

    @JvmStatic fun hdrIcon(): VectorIconHolder = icon
}

object VideoQualityIconCache {
    private val icon by lazy { VectorIconHolder(Icons.Outlined.Videocam) }

    @JvmStatic fun videoQualityIcon(): VectorIconHolder = icon
}

object CloseupIconCache {
    private val icon by lazy { VectorIconHolder(Icons.Outlined.CenterFocusStrong) }

    @JvmStatic fun closeupIcon(): VectorIconHolder = icon

    /** The size as the info screen writes it, e.g. "4000×3000" (CameraController.formatSize). */
    @JvmStatic fun formatSize(size: Size): String = CameraController.formatSize(size)

    /** One RAW output, e.g. "RAW16 · 4032×3024"; labels names the formats, else the format's own name. */
    @JvmStatic fun formatRawEntry(labels: Map<*, *>?, format: RawFormat, size: Size): String =
        (labels?.get(format) ?: format.name).toString() + " \u00b7 " + formatSize(size)

    @JvmStatic fun fillMaxWidth(modifier: Modifier): Modifier = modifier.fillMaxWidth()
}

object SettingsIcons {
    private val format by lazy { VectorIconHolder(Icons.Outlined.Image) }
    private val grid by lazy { VectorIconHolder(Icons.Outlined.GridOn) }
    private val rawProfile by lazy { VectorIconHolder(Icons.Outlined.RawOn) }
    private val maxRes by lazy { VectorIconHolder(Icons.Outlined.PhotoSizeSelectLarge) }

    @JvmStatic fun rawProfileIcon(): VectorIconHolder = rawProfile

    @JvmStatic fun maxResIcon(): VectorIconHolder = maxRes

    @JvmStatic fun photoFormatIcon(): VectorIconHolder = format

    @JvmStatic fun gridIcon(): VectorIconHolder = grid
}

object CollectionSizes {
    /** collectionSizeOrDefault. */
    @JvmStatic fun R(items: Iterable<*>, default: Int): Int = if (items is Collection<*>) items.size else default
}
