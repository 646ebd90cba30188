package com.raldevex.cameractrl

import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.AnnotatedString
import androidx.startup.InitializationProvider
import java.io.File
import java.time.Duration
import unnamed.CameraSettings
import com.raldevex.cameractrl.stubs.AndroidKeyStoreStandIn
import com.raldevex.cameractrl.stubs.CameraStandIn
import com.raldevex.cameractrl.stubs.MediaStoreStandIn
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController

/**
 * Drives a launched activity's Compose screen: texts on screen (with the descriptions of icons and
 * pictures), taps on a text, keys, screenshots; and runs the services the app starts, as the system does.
 */
class UiHarness(val activity: Activity) {
    companion object {
        private val launched = mutableListOf<ActivityController<out Activity>>()
        /** The running services by class name. */
        val services = mutableMapOf<String, ServiceController<out Service>>()
        private var startId = 0

        fun launch(cls: Class<out Activity>, intent: Intent? = null): UiHarness =
            UiHarness(Robolectric.buildActivity(cls, intent).also { launched += it }.setup().get())

        /**
         * Creates the manifest's androidx.startup provider, as a device does at process start (Robolectric
         * does not): it starts ProcessLifecycleOwner, which tells when the app goes to the background.
         */
        fun startup() {
            Robolectric.setupContentProvider(InitializationProvider::class.java, RuntimeEnvironment.getApplication().packageName + ".androidx-startup")
        }

        /**
         * Runs the services the app started: each is created on its first start and given every start
         * command, and destroyed once it has stopped itself.
         */
        fun runServices() {
            while (true) {
                val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService ?: break
                val name = intent.component!!.className
                @Suppress("UNCHECKED_CAST")
                services.getOrPut(name) { Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create() }
                    .withIntent(intent).startCommand(0, ++startId)
            }
            services.values.removeAll { shadowOf(it.get()).isStoppedBySelf.also { stopped -> if (stopped) it.destroy() } }
        }

        /** Installs the stand-ins of the camera screen's hosts: the key store, the camera and the media provider. */
        fun standIns() {
            AndroidKeyStoreStandIn.install()
            CameraStandIn.install()
            MediaStoreStandIn.install()
        }

        /** The app's settings repository; its store lives as long as the process. */
        val settings get() = (RuntimeEnvironment.getApplication() as CameraCtrlApp).getContainer().controller!!

        /**
         * Destroys the activities that launch started, so that none stalls the next test; with
         * resetSettings, puts the settings back to their defaults for the next test.
         */
        fun closeAll(resetSettings: Boolean = false) {
            launched.forEach { it.pause().stop().destroy() }
            launched.clear()
            services.values.forEach { it.destroy() }
            services.clear()
            // What the teardown posted runs now: a dispatch left queued at the test's end would be lost with the queue.
            shadowOf(Looper.getMainLooper()).idle()
            if (resetSettings) runBlocking { settings.update { CameraSettings() } }
        }
    }

    /**
     * Runs the main looper for a second (screen transitions take 700 ms), letting background work
     * land, runs started services, and draws the window after each step as a device does on each frame.
     */
    fun idle() = repeat(20) {
        runServices()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
        activity.window.decorView.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
    }

    private fun composeRoot(v: View): ViewRootForTest? = when (v) {
        is ViewRootForTest -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { composeRoot(v.getChildAt(it)) }
        else -> null
    }

    val root: ViewRootForTest get() = composeRoot(activity.window.decorView) ?: error("no Compose root view")

    /** The root views of the open windows: the activity's, then its popups and dialogs (a sheet is a window of its own). */
    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        return listOf(activity.window.decorView) + views.filter { it.isAttachedToWindow && it !== activity.window.decorView && activityOf(it.context) === activity }
    }

    private fun activityOf(context: Context?): Activity? =
        context as? Activity ?: (context as? ContextWrapper)?.let { activityOf(it.baseContext) }

    private fun nodes(merged: Boolean) = windows().mapNotNull(::composeRoot).flatMap { r ->
        r.semanticsOwner.getAllSemanticsNodes(mergingEnabled = merged).map { r to it }
    }

    fun texts(): List<String> = nodes(false).flatMap { labels(it.second) }

    private fun labels(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /** The bounds in the window of the node that shows [text]. */
    fun bounds(text: String) = nodes(false).first { text in labels(it.second) }.second.boundsInRoot

    /** Taps the centre of the clickable node that shows [text]; one scrolled out of view is clicked through its action. */
    fun tap(text: String) {
        val (owner, node) = nodes(true).firstOrNull { (_, n) ->
            SemanticsActions.OnClick in n.config && text in labels(n)
        } ?: error("no clickable \"$text\" in ${texts()}")
        val bounds = node.boundsInRoot
        if (bounds.isEmpty || bounds.bottom > owner.view.height) {
            node.config[SemanticsActions.OnClick].action?.invoke()
        } else {
            val c = bounds.center
            val t = SystemClock.uptimeMillis()
            owner.view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, c.x, c.y, 0))
            owner.view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, c.x, c.y, 0))
        }
        idle()
    }

    /** Types text into the focused field, else into the first empty one, as a person fills a form. */
    fun type(text: String) {
        val fields = nodes(false).map { it.second }.filter { SemanticsActions.SetText in it.config }
        val field = fields.firstOrNull { it.config.getOrNull(SemanticsProperties.Focused) == true }
            ?: fields.firstOrNull { it.config.getOrNull(SemanticsProperties.EditableText)?.text.isNullOrEmpty() }
            ?: error("no text field in ${texts()}")
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    /** Sends the app to the background for two seconds (the activity stops) and brings it back. */
    fun background() {
        val controller = launched.first { it.get() === activity }
        controller.pause().stop()
        idle()
        idle()
        controller.restart().resume()
        idle()
    }

    /** Whether the node showing [text] is switched on or selected. */
    fun isOn(text: String): Boolean {
        val node = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).first { n ->
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        }
        return node.config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.On ||
            node.config.getOrNull(SemanticsProperties.Selected) == true
    }

    fun press(keyCode: Int) {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        idle()
    }

    fun screen(): Bitmap {
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (window in windows()) {
            val at = IntArray(2).also { window.getLocationOnScreen(it) }
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            window.draw(canvas)
            canvas.restore()
        }
        return bitmap
    }

    fun screenshot(file: File) {
        val bitmap = screen()
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
