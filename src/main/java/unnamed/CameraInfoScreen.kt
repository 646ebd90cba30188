/*
 * The camera info screen: for each camera that getCameraInfos finds, and each hidden
 * physical lens of a logical camera, a heading and the rows of CameraInfoContent kind 3 (lens,
 * sensor, RAW, max resolution, JPEG, video, manual controls, extras, close-up, hardware level).
 * Kind 3 gets the lens line (facing, focal length and its 35 mm equivalent), the entry, the names
 * of the RAW formats and every entry, from which it picks the close-up lens.
 */
package unnamed

import android.hardware.camera2.CameraCharacteristics
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.raldevex.cameractrl.R
import java.util.Locale

@Composable
fun CameraInfoScreen() {
    val context = LocalContext.current
    val cameras = remember { ArrayList(getCameraInfos(context)) }
    val rawLabels = mapOf(
        RawFormat.RAW16 to stringResource(R.string.raw16),
        RawFormat.RAW12 to stringResource(R.string.raw12),
        RawFormat.RAW10 to stringResource(R.string.raw10),
    )
    Column(Modifier.fillMaxSize().safeDrawingPadding().verticalScroll(rememberScrollState())) {
        Text(stringResource(R.string.camera_info), Modifier.padding(16.dp), style = MaterialTheme.typography.titleLarge)
        for (camera in cameras) {
            key(camera.cameraId()) {
                val heading = if (camera.physicalId != null) {
                    stringResource(R.string.camera_info_lens, camera.cameraId, camera.physicalId!!)
                } else {
                    stringResource(R.string.camera_info_camera, camera.cameraId)
                }
                Text(
                    heading, Modifier.padding(start = 16.dp, end = 16.dp, top = 20.dp, bottom = 4.dp),
                    color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.titleMedium,
                )
                val rows = CameraInfoContent(3)
                rows.placeholder = lensText(camera)
                rows.cameraInfo = camera
                rows.labelMap = rawLabels
                rows.cameraList = cameras
                DrawBlock(rows, -1125307296)
            }
        }
    }
}

/** Draws block in this column, in a composable lambda of its own (which skips when nothing changed). */
@Composable
fun ColumnScope.DrawBlock(block: ComposeBlock, key: Int) {
    val scope = remember { ComposeScope(this) }
    val content = ComposableLambdas.composableLambda(key, block, currentComposer) as ComposableContent
    composableAs<@Composable ComposeScope.() -> Unit>(content.lambda).invoke(scope)
}

/** "Back · 4.38 mm · 23 mm equivalent": the side the lens faces and its focal lengths where known. */
@Composable
private fun lensText(camera: CameraInfo): String {
    val facing = when (camera.lensFacing) {
        CameraCharacteristics.LENS_FACING_FRONT -> stringResource(R.string.camera_info_facing_front)
        CameraCharacteristics.LENS_FACING_EXTERNAL -> stringResource(R.string.camera_info_facing_external)
        else -> stringResource(R.string.camera_info_facing_back)
    }
    val parts = mutableListOf(facing)
    if (camera.focalLength > 0f) parts += String.format(Locale.US, "%.2f mm", camera.focalLength)
    if (camera.equivalentFocalLength > 0) parts += stringResource(R.string.camera_info_equivalent, camera.equivalentFocalLength)
    return parts.joinToString(" \u00b7 ")
}
