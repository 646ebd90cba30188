/*
 * Polls a TextureView for downscaled frames and publishes resampled results into a Compose state
 * until the calling coroutine is cancelled. Each pass copies the frame into a reused bitmap and
 * pixel array, then resamples on Dispatchers.Default.
 */
package unnamed

import android.graphics.Bitmap
import android.view.TextureView
import androidx.compose.runtime.MutableState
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
