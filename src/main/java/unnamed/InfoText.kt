/*
 * Texts, buttons and icons of CameraInfoContent under the names its Java code uses. The
 * composables are called from Java in their compiled shape (plain parameters, a Color as its
 * packed Long, then the composer, the changed flags and the default mask). ButtonIcon draws the
 * sheet's title and its buttons; UnitColors holds the contents of the copy, share, close and copy
 * password buttons; KeyIcons.contentCard is the card that shows a scanned link or text;
 * LabelValueRow is a label over a selectable value. Palette is the theme's colours as ThemeLocals
 * provides them. StateListener (kind 27) records vector path commands like PathBuilder, and the
 * icon holders keep the icons the Java code builds on first use.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material.icons.outlined.Image
import androidx.compose.material.icons.outlined.Key
import androidx.compose.material.icons.outlined.RawOn
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material.icons.outlined.Tune
import androidx.compose.material.icons.outlined.Videocam
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.raldevex.cameractrl.R
import androidx.compose.material3.Typography as TypeScale

private val UNSPECIFIED: Long = Color.Unspecified.value.toLong()

/** The theme's colours that the screens read; muted is the colour of secondary notes. */
open class Palette(@JvmField val muted: Long)

object TextStyles {
    @JvmField val small: TextStyle = TypeScale().bodySmall
}

class TextStyleHolder(@JvmField val titleStyle: TextStyle)

object TextStyles2 {
    @JvmField val typography = staticCompositionLocalOf { TextStyleHolder(TypeScale().titleMedium) }
}

object ButtonIcon {
    /** The sheet's title line. */
    @JvmStatic @Composable
    fun sheetTitle(text: String, modifier: Modifier? = null, color: Long = UNSPECIFIED) {
        Text(text, modifier ?: Modifier, Color(color.toULong()), style = MaterialTheme.typography.titleMedium)
    }

    /** A button with an icon and a label; unspecified colours keep the button's own. */
    @JvmStatic @Composable
    fun labeledButton(
        label: String, onClick: Producer, modifier: Modifier, icon: ImageVector, outlined: Boolean = false,
        containerColor: Long = UNSPECIFIED, contentColor: Long = UNSPECIFIED,
    ) {
        Material.iconButton(label, onClick, modifier, icon, outlined, containerColor, contentColor)
    }

    /** A button with the given content (one of UnitColors' contents). */
    @JvmStatic @Composable
    fun iconButton(onClick: Producer, modifier: Modifier, outlined: Boolean, content: @Composable RowScope.() -> Unit) {
        Material.dimButton(onClick, modifier, outlined, content)
    }
}

/** The contents of the sheet's buttons: an icon and a label. */
object UnitColors {
    @JvmField val primaryContent: @Composable RowScope.() -> Unit = { ButtonLabel(Icons.Outlined.ContentCopy, R.string.scan_copy) }
    @JvmField val secondaryContent: @Composable RowScope.() -> Unit = { ButtonLabel(Icons.Outlined.Share, R.string.scan_share) }
    @JvmField val dismissContent: @Composable RowScope.() -> Unit = { ButtonLabel(Icons.Outlined.Close, R.string.scan_close) }
    @JvmField val passwordContent: @Composable RowScope.() -> Unit = { ButtonLabel(Icons.Outlined.Key, R.string.scan_wifi_copy_password) }
}

@Composable
private fun ButtonLabel(icon: ImageVector, label: Int) {
    Icon(icon, null, Modifier.size(18.dp))
    Spacer(Modifier.width(8.dp))
    Text(stringResource(label))
}

object KeyIcons {
    private val video by lazy { VectorIconHolder(Icons.Outlined.Videocam) }

    @JvmStatic fun videoIcon(): VectorIconHolder = video

    /** A full-width card holding content, such as a scanned link or text. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic @Composable
    fun contentCard(modifier: Modifier?, content: Content) {
        Card(modifier ?: Modifier.fillMaxWidth()) {
            Box(Modifier.fillMaxWidth().padding(14.dp)) { (content as @Composable () -> Unit)() }
        }
    }

    /** A scanned code's text in a card, selectable so a part can be copied; a link in the accent colour. */
    @JvmStatic @Composable
    fun cardText(text: String, link: Boolean) {
        SelectionContainer {
            Text(
                text,
                color = if (link) MaterialTheme.colorScheme.primary else Color.Unspecified,
                style = MaterialTheme.typography.bodyLarge,
                maxLines = if (link) 4 else 12,
            )
        }
    }
}

object LabelValueRow {
    /** A label over a selectable value (IntervalScreenKt.InfoRow). */
    @JvmStatic fun row(label: String, value: String, composer: Composer, changed: Int) =
        IntervalScreenKt.InfoRow(label, value, composer, changed)
}

/** Icons of the info rows that come from the material icon set. */
object InfoIcons {
    val manual by lazy { VectorIconHolder(Icons.Outlined.Tune) }
    val jpeg by lazy { VectorIconHolder(Icons.Outlined.Image) }
    val raw by lazy { VectorIconHolder(Icons.Outlined.RawOn) }
}

object MemoryIcons {
    /** Outlined.Memory, built on first use. */
    @JvmField var memoryIcon: ImageVector? = null
}

object WifiIcons {
    /** Outlined.Wifi, built on first use. */
    @JvmField var wifiIcon: ImageVector? = null
}

object IconDefaults {
    /** PathFillType.NonZero (0) or EvenOdd (1), as DefaultFillType. */
    @JvmField val defaultFillType: Int = VectorDefaults.defaultFillType
}

object UnitHolder {
    /** Composer.Empty, the value of a remembered slot that holds nothing yet. */
    @JvmField val empty: Any = Composer.Empty
}

object ViewLocal {
    @JvmField val localView = LocalView
}

/** Kind 27: path commands recorded as PathNodes in nodes, in the order of the calls. */
class StateListener(@JvmField val kind: Byte) {
    @JvmField val nodes = ArrayList<PathNode>(32)

    fun moveTo(x: Float, y: Float) { nodes.add(PathNode.MoveTo(x, y)) }
    fun lineTo(x: Float, y: Float) { nodes.add(PathNode.LineTo(x, y)) }
    fun lineToRelative(dx: Float, dy: Float) { nodes.add(PathNode.RelativeLineTo(dx, dy)) }
    fun horizontalLineToRelative(dx: Float) { nodes.add(PathNode.RelativeHorizontalTo(dx)) }
    fun verticalLineToRelative(dy: Float) { nodes.add(PathNode.RelativeVerticalTo(dy)) }
    fun curveTo(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) {
        nodes.add(PathNode.CurveTo(x1, y1, x2, y2, x3, y3))
    }
    fun curveToRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) {
        nodes.add(PathNode.RelativeCurveTo(dx1, dy1, dx2, dy2, dx3, dy3))
    }
    fun reflectiveCurveToRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float) {
        nodes.add(PathNode.RelativeReflectiveCurveTo(dx1, dy1, dx2, dy2))
    }
    fun close() { nodes.add(PathNode.Close) }
}
