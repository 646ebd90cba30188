/*
 * Renders two screens under Robolectric and asserts on the texts their Compose semantics expose.
 * The first registers a camera with shadowed characteristics and checks that CameraInfoScreen
 * turns them into rows. The second composes the scan sheet's ConfirmDialog for a Wi-Fi QR code on
 * its own Recomposer and gathers texts from every window, since the sheet's popup is a window of
 * its own. Both advance the main looper by a fixed amount with idle instead of waiting for a
 * condition, and UiHarness.closeAll runs after each test.
 */
package unnamed

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.util.Range
import android.util.Size
import android.util.SizeF
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import com.raldevex.cameractrl.UiHarness
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder

@RunWith(RobolectricTestRunner::class)
class CameraInfoContentTest {
    @After
    fun close() = UiHarness.closeAll()

    /**
     * Runs the main looper through twenty 50 ms steps, one second of its clock, so posted
     * recompositions and effects have run before texts are read.
     */
    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    /** The texts of every Compose view under v. */
    private fun texts(v: View): List<String> = when (v) {
        is ViewRootForTest -> v.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun infoScreenShowsTheRowsOfACamera() {
        val activity = UiHarness.launch(ComponentActivity::class.java).activity as ComponentActivity
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).apply {
            set(
                CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
                intArrayOf(
                    CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE,
                    CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_RAW,
                    CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_MANUAL_SENSOR,
                ),
            )
            set(
                CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder()
                    .addOutputSize(0x21, Size(4000, 3000))
                    .addOutputSize(android.graphics.ImageFormat.RAW_SENSOR, Size(4032, 3024))
                    .addOutputSize(0x22, Size(3840, 2160)).addOutputSize(0x22, Size(1920, 1080)).addOutputSize(0x22, Size(1280, 720))
                    .build(),
            )
            set(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, floatArrayOf(4.38f))
            set(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE, SizeF(6.4f, 4.8f))
            set(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE, 10f)
            set(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES, intArrayOf(0, 1))
            set(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE, Range(100, 3200))
            set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
        }
        // The camera is registered under id 0 before the screen composes, which the first expected
        // row, Camera 0, reflects.
        shadowOf(activity.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)

        activity.setContent { CameraInfoScreen() }
        idle()

        val texts = texts(activity.window.decorView)
        // The expected rows follow from the values set: the 4032×3024 size under RAW_SENSOR
        // appears as RAW16, and the 4000×3000 size under 0x21 appears as JPEG with its 4:3 ratio.
        // A minimum focus distance of 10 diopters gives 1/10 m = 10 cm. Of the three sizes under
        // 0x22, only 4K and 1080p are expected by name.
        for (expected in listOf(
            "Camera 0", "Back · 4.38 mm · 23 mm equivalent", "RAW", "RAW16 · 4032×3024", "JPEG", "4000×3000 (4:3)",
            "Manual controls", "ISO 100–3200 · Closest focus 10 cm · Focus distance uncalibrated", "Hardware level", "FULL",
            "Video", "4K, 1080p",
        )) {
            // The message lists every text found, so a failure shows what the screen rendered
            // instead.
            assertTrue("$expected in $texts", expected in texts)
        }
    }

    /** The root views of every window, the activity's and the sheet's popup (WindowManagerGlobal.mViews). */
    private fun windowViews(): List<View> {
        // WindowManagerGlobal is a hidden platform class reached by reflection: getInstance is
        // static, hence the null receiver, and mViews holds the root view of each added window.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        return global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
    }

    @Test
    fun scanSheetShowsAWifiCode() {
        val activity = UiHarness.launch(ComponentActivity::class.java).activity as ComponentActivity
        // The sheet's popup watches its position on every frame, an endless animation that would
        // keep the looper busy; like Compose's test rule, this composition leaves such animations
        // suspended (InfiniteAnimationPolicy).
        val context = AndroidUiDispatcher.Main + object : InfiniteAnimationPolicy {
            // awaitCancellation suspends until the scope is cancelled, so the endless block never
            // starts and the looper can go idle.
            override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = awaitCancellation()
        }
        // A Recomposer of its own puts the policy into the context the composition runs in; it is
        // driven by runRecomposeAndApplyChanges on the main UI dispatcher.
        val recomposer = Recomposer(context)
        CoroutineScope(context).launch { recomposer.runRecomposeAndApplyChanges() }
        val view = ComposeView(activity)
        // The parent is set before setContentView attaches the view, so the composition uses this
        // recomposer rather than one the view would find for itself.
        view.setParentCompositionContext(recomposer)
        activity.setContentView(view)
        // The scanned text follows the Wi-Fi QR convention: T for security type, S for network
        // name and P for password, paired with the barcode format name QR_CODE.
        val scanned = ScannedText("WIFI:T:WPA;S:Home net;P:secret;;", "QR_CODE")
        // ConfirmDialog is called through IntervalScreenKt with the scanned text, a Producer that
        // returns null, the composer in use and 0.
        view.setContent { IntervalScreenKt.ConfirmDialog(scanned, Producer { null }, currentComposer, 0) }
        idle()

        // The popup's texts are not under the activity's decor view, so each window root from
        // windowViews is searched.
        val texts = windowViews().flatMap { texts(it) }
        // Expected rows: the format name with its underscore shown as a space, the S value as the
        // network, type WPA shown as WPA/WPA2, the P value as the password, and a Connect action.
        for (expected in listOf("Wi-Fi · QR CODE", "Network", "Home net", "Security", "WPA/WPA2", "Password", "secret", "Connect")) {
            assertTrue("$expected in $texts", expected in texts)
        }
    }
}
