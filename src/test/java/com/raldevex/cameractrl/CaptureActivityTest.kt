package com.raldevex.cameractrl

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import com.raldevex.cameractrl.stubs.CallerStandIn
import com.raldevex.cameractrl.stubs.CameraStandIn
import com.raldevex.cameractrl.stubs.MediaStoreStandIn
import com.raldevex.cameractrl.stubs.VideoEncoderStandIn
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.ScreenOffReceiver

/** CaptureActivity answers capture requests and runs over the lock screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [CameraStandIn.Device::class, CameraStandIn.Session::class, CameraStandIn.Reader::class, CameraStandIn.SurfaceImage::class, CameraStandIn.Preview::class, VideoEncoderStandIn::class])
class CaptureActivityTest {
    @Before
    fun standIns() {
        UiHarness.standIns()
    }

    @After
    fun close() = UiHarness.closeAll()

    /**
     * Puts output as EXTRA_OUTPUT only when it is not null, then taps the shutter. It idles up to
     * ten more times and skips the rest once the activity is finishing, because the photo is
     * answered asynchronously. Each idle is about a second of looper time, so the wait is bounded
     * by roughly ten seconds.
     */
    private fun capture(action: String, output: Uri? = null): UiHarness {
        val intent = Intent(RuntimeEnvironment.getApplication(), CaptureActivity::class.java).setAction(action)
        if (output != null) intent.putExtra(MediaStore.EXTRA_OUTPUT, output)
        val ui = UiHarness.launch(CaptureActivity::class.java, intent).also { it.idle() }
        ui.tap("Take photo")
        repeat(10) { if (!ui.activity.isFinishing) ui.idle() }
        return ui
    }

    @Test
    fun aCaptureRequestWritesThePhotoToTheCallersUri() {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "answer.jpg")
        val ui = capture(MediaStore.ACTION_IMAGE_CAPTURE, CallerStandIn.serve(file))
        assertTrue(ui.activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(ui.activity).resultCode)
        val photo = BitmapFactory.decodeFile(file.path)
        // The caller's file must hold the full 1600×1200 picture, and MediaStoreStandIn must stay
        // empty: a request with an output is answered only into the caller's Uri.
        assertEquals(1600 to 1200, photo.width to photo.height)
        assertTrue("not saved to the gallery", MediaStoreStandIn.entries().isEmpty())
    }

    @Test
    fun aCaptureRequestWithoutOutputGetsASmallBitmap() {
        val ui = capture(MediaStore.ACTION_IMAGE_CAPTURE)
        assertEquals(Activity.RESULT_OK, shadowOf(ui.activity).resultCode)
        @Suppress("DEPRECATION")
        val data = shadowOf(ui.activity).resultIntent.getParcelableExtra<Bitmap>("data")!!
        // With no EXTRA_OUTPUT, the result intent's data extra carries a bitmap whose longer side
        // is exactly 512 pixels.
        assertEquals(512, maxOf(data.width, data.height))
    }

    @Test
    fun aFileUriIsRefused() {
        // A file: Uri made by Uri.fromFile is refused: the activity finishes at once with
        // RESULT_CANCELED.
        val ui = capture(MediaStore.ACTION_IMAGE_CAPTURE, Uri.fromFile(File(RuntimeEnvironment.getApplication().cacheDir, "x.jpg")))
        assertTrue(ui.activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(ui.activity).resultCode)
    }

    @Test
    fun aSecureCameraShowsOverTheLockScreenAndEndsWhenTheScreenGoesOff() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CaptureActivity::class.java).setAction(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA_SECURE)
        val ui = UiHarness.launch(CaptureActivity::class.java, intent).also { it.idle() }
        assertTrue(shadowOf(ui.activity).showWhenLocked)
        ui.tap("Take photo")
        // Polls up to five idles until one JPEG entry appears, since this action has no caller
        // output and the shot goes to the media store.
        repeat(5) { if (MediaStoreStandIn.entries().none { it.mimeType == "image/jpeg" }) ui.idle() }
        assertEquals(1, MediaStoreStandIn.entries().count { it.mimeType == "image/jpeg" })
        assertFalse("no earlier captures", "Last capture" in ui.texts())
        // ACTION_SCREEN_OFF must finish the activity. After closeAll destroys it, no
        // ScreenOffReceiver may stay registered with the application.
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        ui.idle()
        assertTrue(ui.activity.isFinishing)
        UiHarness.closeAll()
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers.none { it.broadcastReceiver is ScreenOffReceiver })
    }
}
