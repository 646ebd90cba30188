package com.raldevex.cameractrl

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import com.raldevex.cameractrl.stubs.AndroidKeyStoreStandIn
import com.raldevex.cameractrl.stubs.CameraStandIn
import com.raldevex.cameractrl.stubs.MediaStoreStandIn
import com.raldevex.cameractrl.stubs.VideoEncoderStandIn
import com.raldevex.cameractrl.stubs.YuvImageStandIn
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The program's start under Robolectric (the README's start command; not part of the test run).
 * Properties: start.activity (main or capture), start.action and start.extras (key=value,...) for
 * the intent, start.steps (a comma list of texts to tap, or key:NAME such as key:VOLUME_UP), and
 * start.out (the screenshot PNG). Prints the texts on screen after the start and after each step.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [CameraStandIn.Device::class, CameraStandIn.Session::class, CameraStandIn.Reader::class, CameraStandIn.SurfaceImage::class, CameraStandIn.Preview::class, VideoEncoderStandIn::class, YuvImageStandIn::class])
class StartProgram {
    @Test
    fun start() {
        AndroidKeyStoreStandIn.install()
        CameraStandIn.install()
        MediaStoreStandIn.install()
        val app = RuntimeEnvironment.getApplication()
        val name = if (System.getProperty("start.activity") == "capture") "CaptureActivity" else "MainActivity"
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName("com.raldevex.cameractrl.$name") as Class<out Activity>
        val intent = Intent(app, cls)
        System.getProperty("start.action")?.takeIf { it.isNotEmpty() }?.let { intent.action = it }
        System.getProperty("start.extras").orEmpty().split(',').filter { '=' in it }
            .forEach { intent.putExtra(it.substringBefore('='), it.substringAfter('=')) }
        val ui = UiHarness.launch(cls, intent)
        ui.idle()
        println("SCREEN: ${ui.texts()}")
        for (step in System.getProperty("start.steps").orEmpty().split(',').filter { it.isNotBlank() }) {
            if (step.startsWith("key:")) ui.press(KeyEvent.keyCodeFromString("KEYCODE_" + step.removePrefix("key:"))) else ui.tap(step)
            println("AFTER $step: ${ui.texts()}")
        }
        val out = File(System.getProperty("start.out") ?: "target/screen.png")
        ui.screenshot(out)
        println("SCREENSHOT: ${out.absolutePath}")
        UiHarness.closeAll()
    }
}
