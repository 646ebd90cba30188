/*
 * Text, theme values and material3 components under the names the decompiled screens use. The
 * composables are called from Java in their compiled shape: plain parameters (a Color as its
 * packed Long), then the composer, the changed flags and, where a parameter has a default, the
 * default mask. The theme values are the app's dark palette: static colors and type styles, and
 * composition locals (ThemeLocals.colors, LocalTypography.typography) whose defaults hold when no
 * theme provides them.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Typography as TypeScale

private val UNSPECIFIED: Long = Color.Unspecified.value.toLong()

private fun color(value: Long) = Color(value.toULong())

/** A TextUnit from its packed Long: the unit type in bits 32 to 39 (1 sp, 2 em), the Float below. */
private fun textUnit(packed: Long): TextUnit = when (packed and 0xFF00000000L) {
    0x100000000L -> Float.fromBits(packed.toInt()).sp
    0x200000000L -> Float.fromBits(packed.toInt()).em
    else -> TextUnit.Unspecified
}

/** A TextOverflow from the Int it wraps. */
private fun textOverflow(value: Int): TextOverflow =
    listOf(TextOverflow.Clip, TextOverflow.Ellipsis, TextOverflow.Visible, TextOverflow.StartEllipsis, TextOverflow.MiddleEllipsis)
        .firstOrNull { it.hashCode() == value } ?: TextOverflow.Clip

object TextKt {
    /**
     * material3 Text. The default mask follows material3's Text(text, modifier, color, autoSize,
     * fontSize, ...): text, modifier and color sit at the same positions here, and every caller
     * leaves the rest to their defaults; style has no default, so the given style always holds.
     */
    @JvmStatic @Composable
    fun text(
        text: String, modifier: Modifier? = null, color: Long = UNSPECIFIED, fontSize: Long = UNSPECIFIED,
        fontWeight: FontWeight? = null, letterSpacing: Long = UNSPECIFIED, textDecoration: TextDecoration? = null,
        lineHeight: Long = UNSPECIFIED, overflow: Int = TextOverflow.Clip.hashCode(), softWrap: Boolean = true,
        maxLines: Int = Int.MAX_VALUE, minLines: Int = 1, style: TextStyle,
    ) {
        Text(
            text, modifier ?: Modifier, color(color), fontSize = textUnit(fontSize), fontWeight = fontWeight,
            letterSpacing = textUnit(letterSpacing), textDecoration = textDecoration, lineHeight = textUnit(lineHeight),
            overflow = textOverflow(overflow), softWrap = softWrap, maxLines = maxLines, minLines = minLines, style = style,
        )
    }
}

object Typography {
    private val scale = TypeScale()
    @JvmField val bodyMedium: TextStyle = scale.bodyMedium
    @JvmField val labelSmall: TextStyle = scale.labelSmall
}

class ThemeColors(muted: Long, @JvmField val accent: Long) : Palette(muted)

object ThemeLocals {
    @JvmField val colors = staticCompositionLocalOf {
        ThemeColors(muted = Color(0xFF8A8A8A).value.toLong(), accent = Color(0xFFFFB300).value.toLong())
    }
}

class TypographyHolder(@JvmField val valueStyle: TextStyle)

object LocalTypography {
    @JvmField val typography = staticCompositionLocalOf { TypographyHolder(TypeScale().titleMedium) }
}

object LocalProviders {
    @JvmField val context = LocalContext
    @JvmField val view = LocalView
}

object AppColors {
    @JvmField val textPrimary: Long = Color.White.value.toLong()
    @JvmField val textSecondary: Long = Color(0xFFB3B3B3).value.toLong()
    @JvmField val labelBackground: Long = Color(0x99000000).value.toLong()

    /** One choice of a row of choices (a filter chip), marked when selected. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic @Composable
    fun modeButton(label: String, selected: Boolean, enabled: Boolean = true, onClick: Producer) {
        FilterChip(selected = selected, onClick = onClick as () -> Unit, label = { Text(label) }, enabled = enabled)
    }
}

object Material {
    /** A section's title line. */
    @JvmStatic @Composable
    fun sectionTitle(text: String, modifier: Modifier? = null, color: Long) {
        Text(text, modifier ?: Modifier, color(color), style = MaterialTheme.typography.titleMedium)
    }

    /** A button with the given content; outlined draws it with an outline instead of a fill. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic @Composable
    fun dimButton(onClick: Producer, modifier: Modifier, outlined: Boolean, content: @Composable RowScope.() -> Unit) {
        if (outlined) {
            OutlinedButton(onClick as () -> Unit, modifier, content = content)
        } else {
            Button(onClick as () -> Unit, modifier, content = content)
        }
    }

    /** A button with an icon and a label; unspecified colors keep the button's own. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic @Composable
    fun iconButton(
        label: String, onClick: Producer, modifier: Modifier, icon: ImageVector, outlined: Boolean = false,
        containerColor: Long = UNSPECIFIED, contentColor: Long = UNSPECIFIED,
    ) {
        val content: @Composable RowScope.() -> Unit = {
            Icon(icon, null, Modifier.size(18.dp))
            Spacer(Modifier.width(8.dp))
            Text(label)
        }
        if (outlined) {
            OutlinedButton(onClick as () -> Unit, modifier, content = content)
        } else {
            val colors = ButtonDefaults.buttonColors(containerColor = color(containerColor), contentColor = color(contentColor))
            Button(onClick as () -> Unit, modifier, colors = colors, content = content)
        }
    }

    /**
     * A modal bottom sheet, opened fully; onDismiss closes it. content is a composable lambda whose
     * block draws in the sheet's column (a ComposeBlock, given the column as its ComposeScope).
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Suppress("UNCHECKED_CAST")
    @JvmStatic @Composable
    fun bottomSheet(
        onDismiss: Producer,
        state: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        content: Content,
    ) {
        val block = composableAs<@Composable ComposeScope.() -> Unit>((content as ComposableContent).lambda)
        ModalBottomSheet(onDismissRequest = onDismiss as () -> Unit, sheetState = state) {
            ComposeScope(this).block()
        }
    }
}

object SelectableContainer {
    /** Content whose text can be selected and copied. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic @Composable
    fun show(modifier: Modifier?, content: Content) {
        SelectionContainer(modifier ?: Modifier, content as @Composable () -> Unit)
    }
}
