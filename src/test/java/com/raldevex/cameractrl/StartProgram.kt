package com.raldevex.cameractrl

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.KeyEvent
import com.raldevex.cameractrl.stubs.CallerStandIn
import com.raldevex.cameractrl.stubs.CameraStandIn
import com.raldevex.cameractrl.stubs.VideoEncoderStandIn
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The program's start under Robolectric (the README's start command; not part of the test run),
 * with the manifest's startup provider created first, as on a device.
 * Properties: start.activity (main or capture), start.action and start.extras (key=value,...) for
 * the intent, start.output (a file the caller's provider serves as the intent's EXTRA_OUTPUT, or a
 * file: Uri given as it is), start.code (the text of a QR code held in front of the camera),
 * start.steps (a comma list of texts to tap; key:NAME such as key:VOLUME_UP presses a key,
 * text:TEXT types into the focused or first empty field, background sends the app to the
 * background and back, wait:N lets N seconds pass), and start.out
 * (the screenshot PNG). Prints the texts on screen after the start and after each step, and the
 * activity's result once it has finished.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [CameraStandIn.Device::class, CameraStandIn.Session::class, CameraStandIn.Reader::class, CameraStandIn.SurfaceImage::class, CameraStandIn.Preview::class, VideoEncoderStandIn::class])
class StartProgram {
    @Test
    fun start() {
        UiHarness.standIns()
        CameraStandIn.code(System.getProperty("start.code")?.takeIf { it.isNotEmpty() })
        VideoEncoderStandIn.install()
        val app = RuntimeEnvironment.getApplication()
        UiHarness.startup()
        val name = if (System.getProperty("start.activity") == "capture") "CaptureActivity" else "MainActivity"
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName("com.raldevex.cameractrl.$name") as Class<out Activity>
        val intent = Intent(app, cls)
        System.getProperty("start.action")?.takeIf { it.isNotEmpty() }?.let { intent.action = it }
        System.getProperty("start.extras").orEmpty().split(',').filter { '=' in it }
            .forEach { intent.putExtra(it.substringBefore('='), it.substringAfter('=')) }
        System.getProperty("start.output")?.takeIf { it.isNotEmpty() }?.let {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, if (it.startsWith("file:")) Uri.parse(it) else CallerStandIn.serve(File(it).absoluteFile))
        }
        val ui = UiHarness.launch(cls, intent)
        ui.idle()
        println("SCREEN: ${ui.texts()}")
        for (step in System.getProperty("start.steps").orEmpty().split(',').filter { it.isNotBlank() }) {
            when {
                step.startsWith("key:") -> ui.press(KeyEvent.keyCodeFromString("KEYCODE_" + step.removePrefix("key:")))
                step.startsWith("text:") -> ui.type(step.removePrefix("text:"))
                step == "background" -> ui.background()
                step.startsWith("wait:") -> repeat(step.removePrefix("wait:").toInt()) { ui.idle() }
                else -> ui.tap(step)
            }
            println("AFTER $step: ${ui.texts()}")
        }
        // A capture request answers once its photo is delivered.
        if (name == "CaptureActivity") repeat(5) { if (!ui.activity.isFinishing) ui.idle() }
        val out = File(System.getProperty("start.out") ?: "target/screen.png")
        ui.screenshot(out)
        println("SCREENSHOT: ${out.absolutePath}")
        if (shadowOf(ui.activity).isTaskMovedToBack) println("TASK: moved to the background")
        if (ui.activity.isFinishing) {
            val result = shadowOf(ui.activity).resultIntent
            println("RESULT: ${shadowOf(ui.activity).resultCode} $result ${result?.extras?.keySet()?.associateWith { result.extras?.get(it) }}")
        }
        UiHarness.closeAll()
    }
}
