/*
 * Polls a TextureView for downscaled frames and publishes resampled results into a Compose state
 * until the calling coroutine is cancelled. Each pass copies the frame into a reused bitmap and
 * pixel array, then resamples on Dispatchers.Default.
 * The arguments after the texture are: whether the preview is shown, the histogram, focus
 * peaking (sampled twice as often) and the peaking colour. resamplePixels makes a SampleResult: the
 * luminance histogram and the peaking mask, a bitmap that marks sharp edges. ViewfinderAids runs
 * the sampler while the preview shows and draws the grid, the peaking mask and the histogram over it.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Color as AndroidColor
import android.view.TextureView
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import com.raldevex.cameractrl.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

private suspend fun sampleTexture(
    texture: TextureView?,
    show: Boolean,
    preserve: Boolean,
    showGrid: Boolean,
    outState: MutableState<SampleResult>,
    mode: Int
) {
    // Cleared first, so a skipped or stopped run leaves an empty result rather than a stale one.
    outState.value = SampleResult(null, null)

    if (texture == null || !show || (!preserve && !showGrid)) return

    var bitmap: Bitmap? = null
    var pixels = IntArray(0)

    delay(if (showGrid) 150L else 300L)

    while (true) {
        val w = texture.width
        val h = texture.height

        if (texture.isAvailable && w > 0 && h > 0) {
            val targetW = 240
            // Width is fixed at 240 and height keeps the aspect ratio: a 1080×1920 view gives 426,
            // clamped to 1..960. Long math keeps the product from overflowing.
            val targetH = (h.toLong() * targetW / w).toInt()
                .coerceIn(1, 960)

            if (bitmap == null || bitmap.width != targetW || bitmap.height != targetH) {
                bitmap = Bitmap.createBitmap(targetW, targetH, Bitmap.Config.ARGB_8888)
            }
            val frame: Bitmap = bitmap

            // A failed frame copy is skipped and retried on the next pass.
            runCatching {
                texture.getBitmap(frame)
            }.onSuccess {
                val pixelCount = targetW * targetH

                if (pixels.size != pixelCount) {
                    pixels = IntArray(pixelCount)
                }

                frame.getPixels(
                    pixels, 0,
                    targetW,
                    0, 0,
                    targetW, targetH
                )

                outState.value = withContext(Dispatchers.Default) {
                    val colorInt = resamplePixels(preserve, pixels, showGrid, targetH, mode)
                    colorInt
                }
            }
        }
        delay(if (showGrid) 150L else 300L)
    }
}

/** One sample: the luminance histogram (64 bins) and the peaking mask; null for what is off. */
class SampleResult(@JvmField val histogram: IntArray?, @JvmField val peaking: Bitmap?)

/** Luminance 0 to 255 of an ARGB pixel (Rec. 601 weights). */
private fun luma(pixel: Int): Int =
    (299 * AndroidColor.red(pixel) + 587 * AndroidColor.green(pixel) + 114 * AndroidColor.blue(pixel)) / 1000

/**
 * The histogram of the frame's pixels (a row of width pixels.size / height) when histogram is set,
 * and the peaking mask when peaking is set: color where the luminance changes sharply across a
 * pixel's neighbours, transparent elsewhere.
 */
fun resamplePixels(histogram: Boolean, pixels: IntArray, peaking: Boolean, height: Int, color: Int): SampleResult {
    val width = pixels.size / height
    val luma = IntArray(pixels.size) { luma(pixels[it]) }
    val bins = if (histogram) IntArray(64).also { bins -> for (l in luma) bins[l shr 2]++ } else null
    var mask: Bitmap? = null
    if (peaking && width > 2 && height > 2) {
        val marks = IntArray(pixels.size)
        for (y in 1 until height - 1) {
            for (x in 1 until width - 1) {
                val i = y * width + x
                val edge = Math.abs(luma[i + 1] - luma[i - 1]) + Math.abs(luma[i + width] - luma[i - width])
                if (edge > PEAKING_THRESHOLD) marks[i] = color
            }
        }
        mask = Bitmap.createBitmap(marks, width, height, Bitmap.Config.ARGB_8888)
    }
    return SampleResult(bins, mask)
}

private const val PEAKING_THRESHOLD = 90

/**
 * The viewfinder aids over the preview in texture: the rule-of-thirds grid, the peaking mask
 * (in peakingColor) and a histogram in the top corner; the sampler runs only while shown is set
 * and the histogram or peaking is on.
 */
@Composable
fun ViewfinderAids(
    texture: TextureView?, shown: Boolean, grid: Boolean, histogram: Boolean, peaking: Boolean,
    peakingColor: Int = AndroidColor.RED, modifier: Modifier = Modifier,
) {
    val sample = remember { mutableStateOf(SampleResult(null, null)) }
    LaunchedEffect(texture, shown, histogram, peaking, peakingColor) {
        sampleTexture(texture, shown, histogram, peaking, sample, peakingColor)
    }
    Box(modifier.fillMaxSize()) {
        val mask = sample.value.peaking
        if (mask != null) {
            Canvas(Modifier.fillMaxSize(), stringResource(R.string.peaking)) {
                drawImage(mask.asImageBitmap(), dstSize = IntSize(size.width.toInt(), size.height.toInt()))
            }
        }
        if (grid) {
            Canvas(Modifier.fillMaxSize(), stringResource(R.string.grid)) {
                for (k in 1..2) {
                    val x = size.width * k / 3f
                    val y = size.height * k / 3f
                    drawLine(Color.White.copy(alpha = 0.5f), Offset(x, 0f), Offset(x, size.height), 1.dp.toPx())
                    drawLine(Color.White.copy(alpha = 0.5f), Offset(0f, y), Offset(size.width, y), 1.dp.toPx())
                }
            }
        }
        val bins = sample.value.histogram
        if (bins != null) {
            Canvas(Modifier.align(Alignment.TopStart).padding(12.dp).size(128.dp, 56.dp).background(Color(0x66000000)), stringResource(R.string.histogram)) {
                val top = bins.maxOrNull()?.coerceAtLeast(1) ?: 1
                val barWidth = size.width / bins.size
                for ((i, count) in bins.withIndex()) {
                    val h = size.height * count / top
                    drawRect(Color.White.copy(alpha = 0.8f), Offset(i * barWidth, size.height - h), Size(barWidth, h))
                }
            }
        }
    }
}
