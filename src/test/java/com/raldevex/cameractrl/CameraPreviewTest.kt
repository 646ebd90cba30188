package com.raldevex.cameractrl

import android.graphics.BitmapFactory
import android.hardware.camera2.CameraAccessException
import com.raldevex.cameractrl.stubs.AndroidKeyStoreStandIn
import com.raldevex.cameractrl.stubs.CameraStandIn
import com.raldevex.cameractrl.stubs.MediaStoreStandIn
import com.raldevex.cameractrl.stubs.VideoEncoderStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.CameraScreen

/** The main screen opens the stand-in camera on its preview, and the shutter saves a JPEG (J3, J4). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [CameraStandIn.Device::class, CameraStandIn.Session::class, CameraStandIn.Reader::class, CameraStandIn.SurfaceImage::class, CameraStandIn.Preview::class, VideoEncoderStandIn::class])
class CameraPreviewTest {
    @After
    fun close() = UiHarness.closeAll()

    @Before
    fun standIns() {
        AndroidKeyStoreStandIn.install()
        CameraStandIn.install()
        MediaStoreStandIn.install()
    }

    @Test
    fun thePreviewOpensTheCameraAndTheShutterSavesAJpeg() {
        val ui = UiHarness.launch(MainActivity::class.java)
        ui.idle()
        val state = CameraScreen.of(ui.activity)!!.controller._uiState
        assertTrue(state.value.toString(), state.value.ready)
        ui.tap("Take photo")
        repeat(10) { if (state.value.lastUri == null) ui.idle() }
        val uri = state.value.lastUri
        assertNotNull(state.value.toString(), uri)
        val saved = MediaStoreStandIn.entries().single()
        assertEquals("image/jpeg", saved.mimeType)
        assertEquals(0, saved.pending)
        val picture = BitmapFactory.decodeFile(saved.file.path)
        assertEquals(1600, picture.width)
        assertEquals(1200, picture.height)
    }

    @Test
    fun aCameraInUseShowsItsError() {
        CameraStandIn.refuse(CameraAccessException.CAMERA_IN_USE)
        val ui = UiHarness.launch(MainActivity::class.java)
        ui.idle()
        assertTrue(ui.texts().toString(), "The camera is in use by another app" in ui.texts())
    }
}
