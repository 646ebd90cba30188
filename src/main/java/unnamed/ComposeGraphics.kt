/*
 * Graphics pieces of Compose under the names the decompiled screens use: colors as the Color's
 * packed Long, the Image composable, content scales, and the vector icon builders that the screens
 * drive path command by path command (PathBuilder kind 27 is the vector path builder). SolidColor
 * holds a fill color until ImageVectorBuilder.addPath makes the real brush of it. BitmapPainter
 * paints an android Bitmap, such as the last interval capture.
 */
package unnamed

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.SolidColor as SolidBrush
import androidx.compose.ui.graphics.painter.BitmapPainter as ImageBitmapPainter
import androidx.compose.ui.graphics.vector.PathBuilder as VectorPathBuilder

object Graphics {
    @JvmStatic fun colorFromArgb(argb: Int): Long = Color(argb).value.toLong()

    @JvmStatic fun colorFromLong(argb: Long): Long = Color(argb).value.toLong()

    /**
     * foundation's Image. The caller's masks follow Image(painter, contentDescription, modifier,
     * alignment, contentScale, ...): the positions up to modifier agree with these; contentScale,
     * which every call gives, has no default here, so alignment, alpha and colorFilter stay at theirs.
     */
    @JvmStatic @Composable
    fun image(painter: Painter, contentDescription: String?, modifier: Modifier? = null, contentScale: ContentScale) {
        Image(painter, contentDescription, modifier ?: Modifier, contentScale = contentScale)
    }
}

object ContentScales {
    @JvmField val Crop: ContentScale = ContentScale.Crop
}

class SolidColor(@JvmField val value: Long)

/**
 * ImageVector.Builder; mask bit 5 leaves the tint unspecified. Every caller also leaves the tint
 * blend mode (bit 6) and so gets SrcIn.
 */
class ImageVectorBuilder(
    name: String, defaultWidth: Float, defaultHeight: Float, viewportWidth: Float, viewportHeight: Float,
    tintColor: Long, tintBlendMode: Int, autoMirror: Boolean, mask: Int,
) {
    private val builder = ImageVector.Builder(
        name, defaultWidth.dp, defaultHeight.dp, viewportWidth, viewportHeight,
        tintColor = if (mask and 32 != 0) Color.Unspecified else Color(tintColor.toULong()),
        autoMirror = if (mask and 128 != 0) false else autoMirror,
    )

    fun build(): ImageVector = builder.build()

    companion object {
        @JvmStatic fun addPath(builder: ImageVectorBuilder, nodes: List<PathNode>, fill: SolidColor) {
            builder.builder.addPath(nodes, fill = SolidBrush(Color(fill.value.toULong())))
        }
    }
}

object StopIconHolder {
    /** Outlined.Stop, built on first use. */
    @JvmField var icon: ImageVector? = null
}

class BitmapPainter(bitmap: Bitmap) : Painter() {
    private val painter = ImageBitmapPainter(bitmap.asImageBitmap())

    override val intrinsicSize: Size get() = painter.intrinsicSize

    override fun DrawScope.onDraw() {
        with(painter) { draw(size) }
    }
}
