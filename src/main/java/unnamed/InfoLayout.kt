/*
 * Layout pieces of CameraInfoContent (the scanned-code sheet and the camera info rows) under the
 * names its Java code uses. ComposeBlock is the Function3 (scope, composer, changed) it implements;
 * ComposeScope is the ColumnScope its sheet and rows are drawn in. ColumnPolicy and RowPolicy are
 * a Column's and a Row's measure policy; ButtonStyle, EmptyModifier and RoundedShape are real
 * modifiers and shapes under the type names the code declares.
 * EmptyMarker holds the four node setters (ComposeSlot) and the alignments; MiscUtils.setNodeValue
 * and NetworkMapper.updateKeyHash set them on the current node the way Layout does. Dp arguments
 * arrive as Float.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

/** Function3 of (scope, composer, changed); Java classes implement render, Kotlin ones may implement invoke. */
interface ComposeBlock : (Any?, Any?, Any?) -> Any? {
    fun render(scope: Any?, composer: Any?, changed: Any?): Any? = invoke(scope, composer, changed)
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = render(p1, p2, p3)
}

/** The ColumnScope a block is drawn in. */
class ComposeScope(scope: ColumnScope) : ColumnScope by scope

/**
 * A composable lambda (ComposableLambda) as the composable function type T. The cast is unchecked:
 * a checked cast to a function type tests the first arity the lambda has (2), not T's.
 */
@Suppress("UNCHECKED_CAST")
fun <T> composableAs(lambda: Any): T = lambda as T

/** A Column's measure policy (columnMeasurePolicy). */
data class ColumnPolicy(private val policy: MeasurePolicy) : MeasurePolicy by policy

/** A Row's measure policy (rowMeasurePolicy). */
data class RowPolicy(private val policy: MeasurePolicy) : MeasurePolicy by policy

/** A modifier given to buttons and spacers, such as fillMaxWidth. */
class ButtonStyle(private val modifier: Modifier) : Modifier by modifier

/** Modifier, the empty modifier. */
class EmptyModifier private constructor() : Modifier by Modifier {
    override fun then(other: Modifier): Modifier = other

    companion object {
        @JvmField val instance = EmptyModifier()
    }
}

/** A rounded-corner shape. */
data class RoundedShape(private val shape: Shape) : Shape by shape

/** One of the layout node setters of LayoutConstants. */
class ComposeSlot(@JvmField val setter: Setter)

open class EmptyMarker {
    companion object {
        @JvmField val setMeasurePolicy = ComposeSlot(LayoutConstants.setMeasurePolicy)
        @JvmField val setLocalMap = ComposeSlot(LayoutConstants.setLocalMap)
        @JvmField val setKeyHash = ComposeSlot(LayoutConstants.setKeyHash)
        @JvmField val setModifier = ComposeSlot(LayoutConstants.setModifier)
        @JvmField val startAlignment: Alignment.Horizontal = Alignment.Start
        @JvmField val topAlignment: Alignment.Vertical = Alignment.Top
    }
}

object MiscUtils {
    /** Sets value on the current node through slot, when inserting or when it changed. */
    @JvmStatic fun setNodeValue(slot: ComposeSlot, composer: Composer, value: Any?) = Updater.set(slot.setter, composer, value)

    @JvmStatic fun manualIcon(): VectorIconHolder = InfoIcons.manual
}

object ComposeUtils {
    /** Outlined.Camera, built on first use. */
    @JvmField var cameraIcon: ImageVector? = null

    /** padding(start, top, end, bottom); bits 0 to 3 of mask leave the matching side at 0 dp. */
    @JvmStatic fun paddingEach(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
        Modifiers.padding(modifier, start, top, end, bottom, mask)

    /** padding(horizontal, vertical); bit 0 of mask leaves horizontal at 0 dp, bit 1 vertical. */
    @JvmStatic fun paddingSymmetric(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
        Modifiers.paddingWithDefaults(modifier, horizontal, vertical, mask)

    @JvmStatic fun paddingXY(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
        modifier.padding(horizontal.dp, vertical.dp)

    @JvmStatic fun roundedShape(radius: Float): RoundedShape = RoundedShape(RoundedCornerShape(radius.dp))
}

object SpacerUtils {
    @JvmField val fillWidth = ButtonStyle(Modifier.fillMaxWidth())

    @JvmStatic fun height(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)
}

object ScanEffects {
    /** Outlined.CameraAlt, built on first use. */
    @JvmField var cameraAltIcon: ImageVector? = null
    @JvmField val topArrangement: Arrangement.Vertical = Arrangement.Top

    @JvmStatic fun spacedBy(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)

    /** A lazy layout's layout: SubcomposeLayout with the host's state, measured by measure. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic @Composable
    fun lazyLayout(host: ScanHost, modifier: Modifier, measure: BiInvokable) {
        SubcomposeLayout(host.state, modifier, measure as SubcomposeMeasureScope.(Constraints) -> MeasureResult)
    }
}
