/*
 * Building blocks of the settings icons that the shrunk code draws itself: SettingsIconBuilder builds an icon
 * (ImageVector.Builder) and VectorIconHolder holds the result; IconPathBuilder records path commands like PathBuilder;
 * SolidColorFill is a solid fill; PathFillTypes.a the default fill type; PackedColor a boxed colour with its helpers.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

class VectorIconHolder(@JvmField val vector: ImageVector)

class SettingsIconBuilder(
    name: String, defaultWidth: Float, defaultHeight: Float, viewportWidth: Float, viewportHeight: Float,
    tintColor: Long, tintBlendMode: Int, autoMirror: Boolean, mask: Int,
) {
    @JvmField val builder = ImageVector.Builder(name, defaultWidth.dp, defaultHeight.dp, viewportWidth, viewportHeight)

    fun d(): VectorIconHolder = VectorIconHolder(builder.build())

    companion object {
        /** addPath with the given PathNodes and fill. */
        @JvmStatic fun b(builder: SettingsIconBuilder, path: List<*>, fill: SolidColorFill) {
            builder.builder.addPath(path.map { it as PathNode }, fill = fill.brush)
        }
    }
}

class SolidColorFill(color: Long) {
    @JvmField val brush = SolidColor(Color(color.toULong()))
}

object PathFillTypes {
    /** PathFillType.NonZero. */
    @JvmField val a: Int = 0
}

/** Path commands recorded as PathNodes in e, in the order of the calls. */
class IconPathBuilder(@JvmField val kind: Byte) {
    @JvmField val e = ArrayList<PathNode>(32)

    fun c() { e.add(PathNode.Close) }
    fun e(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) { e.add(PathNode.CurveTo(x1, y1, x2, y2, x3, y3)) }
    fun f(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) {
        e.add(PathNode.RelativeCurveTo(dx1, dy1, dx2, dy2, dx3, dy3))
    }
    fun n(x: Float) { e.add(PathNode.HorizontalTo(x)) }
    fun o(dx: Float) { e.add(PathNode.RelativeHorizontalTo(dx)) }
    fun r(x: Float, y: Float) { e.add(PathNode.LineTo(x, y)) }
    fun s(dx: Float, dy: Float) { e.add(PathNode.RelativeLineTo(dx, dy)) }
    fun t(x: Float, y: Float) { e.add(PathNode.MoveTo(x, y)) }
    fun v(dx1: Float, dy1: Float, dx2: Float, dy2: Float) { e.add(PathNode.RelativeReflectiveCurveTo(dx1, dy1, dx2, dy2)) }
    fun C(y: Float) { e.add(PathNode.VerticalTo(y)) }
    fun D(dy: Float) { e.add(PathNode.RelativeVerticalTo(dy)) }
}

/** A colour as its packed value, with the helpers the shrunk code calls. */
class PackedColor(@JvmField val a: Long) {
    companion object {
        @JvmField val b: Long = Color.Black.value.toLong()

        @JvmStatic fun a(value: Long) = PackedColor(value)

        /** The colour with another alpha. */
        @JvmStatic fun c(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()

        @JvmStatic fun d(color: Long): Float = Color(color.toULong()).alpha

        /** The colour class's stability marker ($stable), read before a colour is compared or hashed. */
        @JvmField val h: Int = 0

        /** Color.toString of a packed colour. */
        @JvmStatic fun i(color: Long): String = Color(color.toULong()).toString()
    }
}
