/*
 * Layout pieces of Compose under the names the decompiled screens use. Updater and HashUtil apply
 * a value to the current layout node the way Layout does; the wrapper classes (ModifierCompanion,
 * FillModifier, VerticalAlignment, BoxAlignment and the three measure policies) are the real
 * modifier, alignment and policy values under the type names the Java code declares, each
 * handing every member on to the value it wraps. The objects hand modifier factories,
 * arrangements, backgrounds, clicks, insets and shapes on to foundation; Dp arguments arrive as
 * Float and colors as the Color's packed Long.
 */
package unnamed

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.raldevex.cameractrl.R
import androidx.compose.runtime.Updater as NodeUpdater

object Updater {
    /** Sets value on the current node through setter when inserting or when it differs from the remembered one. */
    @JvmStatic fun set(setter: Setter, composer: Composer, value: Any?) = NodeUpdater<Any?>(composer).set(value, setter)

    /**
     * The end of a node's update block. The real Updater has nothing to close, so nothing is called:
     * in particular not Composer.endNode, which closes the node after its content.
     */
    @JvmStatic fun endNode(composer: Composer) {}
}

object ComposerSentinels {
    /** The value rememberedValue returns for an empty slot. */
    @JvmField val EMPTY: Any = Composer.Empty
}

/** Modifier, the empty modifier. */
class ModifierCompanion private constructor() : Modifier by Modifier {
    override fun then(other: Modifier): Modifier = other

    companion object {
        @JvmField val companion = ModifierCompanion()
    }
}

/** A fillMaxWidth or fillMaxSize modifier. */
class FillModifier(private val modifier: Modifier) : Modifier by modifier

class VerticalAlignment(private val alignment: Alignment.Vertical) : Alignment.Vertical by alignment

class BoxAlignment(private val alignment: Alignment) : Alignment by alignment

/** A Row's measure policy (rowMeasurePolicy). */
data class RowMeasurePolicy(private val policy: MeasurePolicy) : MeasurePolicy by policy

/** A Column's measure policy (columnMeasurePolicy). */
data class ColumnMeasurePolicy(private val policy: MeasurePolicy) : MeasurePolicy by policy

/** A Box's measure policy (maybeCachedBoxMeasurePolicy). */
data class BoxMeasurePolicy(private val policy: MeasurePolicy) : MeasurePolicy by policy

object Modifiers {
    /** padding(horizontal, vertical); bit 0 of mask leaves horizontal at 0 dp, bit 1 vertical. */
    @JvmStatic fun paddingWithDefaults(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
        modifier.padding(
            horizontal = if (mask and 1 != 0) 0.dp else horizontal.dp,
            vertical = if (mask and 2 != 0) 0.dp else vertical.dp,
        )

    /** padding(start, top, end, bottom); bits 0 to 3 of mask leave the matching side at 0 dp. */
    @JvmStatic fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
        modifier.padding(
            start = if (mask and 1 != 0) 0.dp else start.dp,
            top = if (mask and 2 != 0) 0.dp else top.dp,
            end = if (mask and 4 != 0) 0.dp else end.dp,
            bottom = if (mask and 8 != 0) 0.dp else bottom.dp,
        )

    @JvmStatic fun padding(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

    @JvmStatic fun paddingHV(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
        modifier.padding(horizontal.dp, vertical.dp)

    @JvmStatic fun horizontalScroll(modifier: Modifier, state: ScrollState, reverseScrolling: Boolean): Modifier =
        modifier.horizontalScroll(state, reverseScrolling = reverseScrolling)

    /** rememberScrollState(), through ScrollStates since the caller passes no changed flags. */
    @JvmStatic fun rememberScrollState(composer: Composer): ScrollState = ScrollStates.remember(composer)
}

object ModifierFactory {
    @JvmField val fillMaxWidth = FillModifier(Modifier.fillMaxWidth())
    @JvmField val fillMaxSize = FillModifier(Modifier.fillMaxSize())

    @JvmStatic fun height(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

    @JvmStatic fun width(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)
}

object Arrangements {
    @JvmField val start: Arrangement.Horizontal = Arrangement.Start
    @JvmField val top: Arrangement.Vertical = Arrangement.Top
    @JvmField val spaceBetween: Arrangement.HorizontalOrVertical = Arrangement.SpaceBetween

    @JvmStatic fun spacedBy(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)
}

object Backgrounds {
    @JvmStatic fun background(modifier: Modifier, color: Long, shape: Shape): Modifier =
        modifier.background(Color(color.toULong()), shape)
}

object Interactions {
    /** clickable; bits 0 to 2 of mask leave enabled, onClickLabel and role (a Role) at their defaults. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun clickable(modifier: Modifier, enabled: Boolean, onClickLabel: String?, role: Any?, onClick: Producer, mask: Int): Modifier =
        modifier.clickable(
            enabled = if (mask and 1 != 0) true else enabled,
            onClickLabel = if (mask and 2 != 0) null else onClickLabel,
            role = if (mask and 4 != 0) null else role as Role?,
            onClick = onClick as () -> Unit,
        )

    /** The content of the running view's dim button. */
    @JvmField val dimButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.interval_dim)) }
}

object LayoutHelpers {
    @JvmField val rectangleShape: Shape = RectangleShape

    @JvmStatic fun statusBarsPadding(modifier: Modifier): Modifier = modifier.statusBarsPadding()

    @JvmStatic fun navigationBarsPadding(modifier: Modifier): Modifier = modifier.navigationBarsPadding()
}

object CornerShapes {
    @JvmStatic fun roundedCorner(radius: Float): Shape = RoundedCornerShape(radius.dp)
}
