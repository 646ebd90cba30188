package com.raldevex.cameractrl

import android.graphics.BitmapFactory
import android.hardware.camera2.CameraAccessException
import com.raldevex.cameractrl.stubs.CameraStandIn
import com.raldevex.cameractrl.stubs.MediaStoreStandIn
import com.raldevex.cameractrl.stubs.VideoEncoderStandIn
import java.nio.ByteBuffer
import java.nio.ByteOrder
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

/** The main screen opens the stand-in camera on its preview, and the shutter saves a JPEG. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [CameraStandIn.Device::class, CameraStandIn.Session::class, CameraStandIn.Reader::class, CameraStandIn.SurfaceImage::class, CameraStandIn.Preview::class, VideoEncoderStandIn::class])
class CameraPreviewTest {
    @After
    fun close() = UiHarness.closeAll()

    @Before
    fun standIns() {
        UiHarness.standIns()
    }

    @Test
    fun thePreviewOpensTheCameraAndTheShutterSavesAJpeg() {
        val ui = UiHarness.launch(MainActivity::class.java)
        ui.idle()
        val state = CameraScreen.of(ui.activity)!!.controller._uiState
        assertTrue(state.value.toString(), state.value.ready)
        ui.tap("Take photo")
        // Saving finishes asynchronously, so up to ten idles run until the controller reports the
        // saved item's URI.
        repeat(10) { if (state.value.lastUri == null) ui.idle() }
        val uri = state.value.lastUri
        assertNotNull(state.value.toString(), uri)
        val saved = MediaStoreStandIn.entries().single { it.mimeType == "image/jpeg" }
        // A pending value of 0 means the media store entry was finished rather than left open for
        // writing.
        assertEquals(0, saved.pending)
        val picture = BitmapFactory.decodeFile(saved.file.path)
        assertEquals(1600, picture.width)
        assertEquals(1200, picture.height)
    }

    @Test
    fun aRawPlusJpegPhotoLeavesADngOfTheRawFrame() {
        val ui = UiHarness.launch(MainActivity::class.java)
        ui.idle()
        ui.tap("Take photo")
        repeat(10) { if (MediaStoreStandIn.entries().size < 2) ui.idle() }
        val dng = MediaStoreStandIn.entries().single { it.mimeType == "image/x-adobe-dng" }
        val file = ByteBuffer.wrap(dng.file.readBytes()).order(ByteOrder.LITTLE_ENDIAN)
        // Reads the file as TIFF: the first directory's entry count is at offset 8, and it is
        // followed by 12-byte entries. Each entry has its tag in the first two bytes and its value
        // 8 bytes in, which gives a map from tag to value.
        val tags = (0 until file.getShort(8).toInt()).associate { i -> file.getShort(10 + i * 12).toInt() to file.getInt(10 + i * 12 + 8) }
        val width = tags.getValue(256)
        val height = tags.getValue(257)
        assertEquals(1600 to 1200, width to height)
        // Tag 273 gives the offset of the pixel data. Samples are 16-bit little-endian, one per
        // pixel, row after row, so pixel (x, y) sits at offset + (y × width + x) × 2.
        fun row(y: Int) = (0 until width).map { x -> file.getShort(tags.getValue(273) + (y * width + x) * 2).toInt() }
        // The stand-in's raw samples are its pattern's green channel × 4: colour bars above, dark grey below.
        assertEquals(setOf(0, 1020), row(height / 2).toSet())
        // 0x44 × 4 is 272, the dark grey below the bars. More than nine tenths of the row at 78 %
        // of the height must have that value.
        assertTrue(row(height * 78 / 100).count { it == 0x44 * 4 } > width * 9 / 10)
    }

    @Test
    fun aCameraInUseShowsItsError() {
        CameraStandIn.refuse(CameraAccessException.CAMERA_IN_USE)
        val ui = UiHarness.launch(MainActivity::class.java)
        ui.idle()
        assertTrue(ui.texts().toString(), "The camera is in use by another app" in ui.texts())
    }
}
