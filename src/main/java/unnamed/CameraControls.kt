/*
 * Controls of the camera screen and the state types they share, under the names the shrunk code
 * uses. m31, cc1 and bc1 are snapshot states (MutableState, MutableLongState, MutableIntState)
 * with the one-letter accessors h (read) and i (write); PackedOffset is a tap position packed as Offset
 * packs it. FocusTapArea is tap to focus: RippleAction kind 0 keeps the tap and its time and
 * has the camera meter and focus there; a ring marks the spot for a moment. LensRow is the row of
 * lenses: one chip per entry through RippleAction kind 1 and ImageSaver.k, labelled with its
 * zoom factor (LensRowReference); tapping one stores its id in the selection (LensSelection, through LensSelectAction kind
 * 4). FlashModeButton cycles the flash mode through FlashModeTask.
 */
package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.FlashAuto
import androidx.compose.material.icons.outlined.FlashOff
import androidx.compose.material.icons.outlined.FlashOn
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.raldevex.cameractrl.R
import java.util.Locale
import kotlinx.coroutines.delay

class m31<T>(value: T) : MutableState<T> by mutableStateOf(value)

class cc1(value: Long) : MutableLongState by mutableLongStateOf(value) {
    fun h(): Long = longValue
    fun i(value: Long) { longValue = value }
}

class bc1(value: Int) : MutableIntState by mutableIntStateOf(value) {
    fun h(): Int = intValue
    fun i(value: Int) { intValue = value }
}

/** A position in pixels, packed in a: x's bits in the high half, y's in the low half. */
class PackedOffset(@JvmField val a: Long) {
    val x: Float get() = Float.fromBits((a shr 32).toInt())
    val y: Float get() = Float.fromBits(a.toInt())

    companion object {
        /** Boxes a packed position (AnimationFlagSupplier). */
        @JvmStatic fun a(value: Long): PackedOffset = PackedOffset(value)

        @JvmStatic fun of(offset: Offset): PackedOffset =
            PackedOffset((offset.x.toRawBits().toLong() shl 32) or (offset.y.toRawBits().toLong() and 0xFFFFFFFFL))
    }
}

/** The chosen camera entry (CameraInfo.cameraId()) and the zoom ratio it is used at. */
data class LensSelection(@JvmField val key: String?, @JvmField val zoomRatio: Float = 1f)

/** A lens row's reference: the 35 mm-equivalent focal length of its main lens, the 1× of the row. */
class LensRowReference(@JvmField val baseFocalLength: Int) {
    /** The lens as a zoom factor against the main lens ("0.6×", "1×", "3×"), else its id. */
    fun label(info: CameraInfo): String {
        if (baseFocalLength <= 0 || info.equivalentFocalLength <= 0) return info.cameraId()
        return zoomLabel(info.equivalentFocalLength.toFloat() / baseFocalLength)
    }
}

/** A zoom factor as the camera screen shows it: "0.6×", "1×", "2×". */
fun zoomLabel(factor: Float): String = String.format(Locale.US, "%.1f", factor).removeSuffix(".0") + "\u00d7"

/** Kind 4: selects the entry whose id it is given, at zoom 1. */
class LensSelectAction(@JvmField val kind: Byte) : Function1Bridge {
    @JvmField var e: m31<LensSelection>? = null

    override fun i(p: Any?): Any? {
        e!!.value = LensSelection(p as String?, 1f)
        return Unit
    }
}

/** Tap to focus over the preview: a tap meters and focuses there, and a ring shows the spot for 1.2 s. */
@Composable
fun FocusTapArea(controller: CameraController, modifier: Modifier = Modifier) {
    val tap = remember { m31<PackedOffset?>(null) }
    val tapTime = remember { cc1(0L) }
    val onTap = remember(controller) { RippleAction(controller, tap, tapTime) }
    LaunchedEffect(tapTime.longValue) {
        if (tap.value != null) {
            delay(1200L)
            tap.value = null
        }
    }
    Canvas(
        modifier.fillMaxSize().pointerInput(onTap) {
            detectTapGestures { onTap.c(PackedOffset.of(it), size.width.toFloat(), size.height.toFloat()) }
        },
    ) {
        val spot = tap.value
        if (spot != null) drawCircle(Color.White, 36.dp.toPx(), Offset(spot.x, spot.y), style = Stroke(2.dp.toPx()))
    }
}

/**
 * The lenses of one side, as chips: lenses are the entries to offer (a logical camera, its
 * physical lenses, other cameras facing the same way), the first the row's 1×; selection holds the
 * chosen one.
 */
@Composable
fun LensRow(lenses: List<CameraInfo>, selection: m31<LensSelection>, modifier: Modifier = Modifier) {
    val row = remember(lenses) { LensRowReference(lenses.firstOrNull()?.equivalentFocalLength ?: 0) }
    Row(modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        for (lens in lenses) {
            key(lens.cameraId()) {
                val chip = remember(lens, row, selection) { RippleAction(lens, row, selection) }
                val content = ComposableLambdas.composableLambda(-1431760416, chip, currentComposer) as ComposableContent
                composableAs<@Composable RowScope.() -> Unit>(content.lambda).invoke(this)
            }
        }
    }
}

/** The flash mode's icon; a tap moves to the next mode (OFF, AUTO where autoFlash, ON). */
@Composable
fun FlashModeButton(setup: SetupState, mode: FlashMode, autoFlash: Boolean) {
    val scope = rememberCoroutineScope()
    val icon = when (mode) {
        FlashMode.OFF -> Icons.Outlined.FlashOff
        FlashMode.AUTO -> Icons.Outlined.FlashAuto
        FlashMode.ON -> Icons.Outlined.FlashOn
    }
    IconButton(onClick = { FlashModeTask(mode, autoFlash, scope, setup).produce() }) {
        Icon(icon, stringResource(R.string.flash))
    }
}
