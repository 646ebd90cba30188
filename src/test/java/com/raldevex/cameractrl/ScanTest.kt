/*
 * Holds a code's text in front of CameraStandIn, opens Scan mode on MainActivity, and checks the
 * result sheet. It checks the sheet's kind line and fields, plus the intents and clipboard writes
 * its buttons make. The scan helper waits up to ten idles for the sheet's Close button. The sheet
 * is a window of its own, which UiHarness.texts reads along with the activity's. Started
 * activities are read back from the application's shadow, and clip reads the primary clip from the
 * system ClipboardManager.
 */
package com.raldevex.cameractrl

import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Intent
import android.net.wifi.WifiNetworkSuggestion
import android.provider.Settings
import com.raldevex.cameractrl.stubs.CameraStandIn
import com.raldevex.cameractrl.stubs.VideoEncoderStandIn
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

/** Scan mode decodes the code the stand-in camera sees and its sheet acts on it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [CameraStandIn.Device::class, CameraStandIn.Session::class, CameraStandIn.Reader::class, CameraStandIn.SurfaceImage::class, CameraStandIn.Preview::class, VideoEncoderStandIn::class])
class ScanTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun standIns() {
        UiHarness.standIns()
    }

    @After
    fun close() = UiHarness.closeAll()

    /** Scan mode with a code of text in front of the camera, until its sheet shows (its close button). */
    private fun scan(text: String): UiHarness {
        CameraStandIn.code(text)
        val ui = UiHarness.launch(MainActivity::class.java).also { it.idle() }
        ui.tap("Scan")
        repeat(10) { if ("Close" !in ui.texts()) ui.idle() }
        return ui
    }

    /**
     * The !! calls throw if nothing has been copied yet, so call this only after a Copy tap.
     */
    private fun clip() = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!

    @Test
    fun aLinkCodeOpensCopiesSharesAndCloses() {
        val ui = scan("https://example.org/a")
        assertTrue(ui.texts().toString(), ui.texts().containsAll(listOf("Link · QR CODE", "https://example.org/a")))
        ui.tap("Open")
        // Open must start ACTION_VIEW with the scanned link as its data.
        val view = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://example.org/a", view.action to view.dataString)
        ui.tap("Copy")
        assertEquals("https://example.org/a", clip().getItemAt(0).text)
        ui.tap("Share")
        // Share must start a chooser that wraps an intent whose EXTRA_TEXT is the link.
        val chooser = shadowOf(app).nextStartedActivity
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_CHOOSER to "https://example.org/a", chooser.action to send.getStringExtra(Intent.EXTRA_TEXT))
        CameraStandIn.code(null) // else the code in front of the camera is found again
        ui.idle() // and frames already taken are scanned before the sheet closes
        ui.tap("Close")
        // After Close, the link text is gone from every open window.
        assertFalse(ui.texts().toString(), "https://example.org/a" in ui.texts())
    }

    @Test
    fun aTextCodeShowsItsText() {
        val ui = scan("Meet at the north gate")
        assertTrue(ui.texts().toString(), ui.texts().containsAll(listOf("Text · QR CODE", "Meet at the north gate")))
        // A plain text shows its text but has no Open button.
        assertFalse("a text is not opened", "Open" in ui.texts())
    }

    @Test
    fun aWifiCodeConnectsAndCopiesItsPasswordAsSensitive() {
        val ui = scan("WIFI:T:WPA;S:Home net;P:secret;;")
        // The sheet shows the kind, the network name, WPA read as WPA/WPA2, the password, and a
        // note that the system confirms.
        for (expected in listOf("Wi-Fi · QR CODE", "Home net", "WPA/WPA2", "secret", "The system asks before it adds the network")) {
            assertTrue("$expected in ${ui.texts()}", expected in ui.texts())
        }
        ui.tap("Connect")
        val add = shadowOf(app).nextStartedActivity
        // Connect opens the system's add-networks screen with a single suggestion.
        assertEquals(Settings.ACTION_WIFI_ADD_NETWORKS, add.action)
        @Suppress("DEPRECATION")
        val suggestion = add.getParcelableArrayListExtra<WifiNetworkSuggestion>(Settings.EXTRA_WIFI_NETWORK_LIST)!!.single()
        // WifiConfiguration keeps an SSID wrapped in double quotes, so the name is compared
        // quoted.
        assertEquals("\"Home net\"", suggestion.wifiConfiguration.SSID)
        ui.tap("Copy password")
        assertEquals("secret", clip().getItemAt(0).text)
        // Copy password must mark the clip sensitive through EXTRA_IS_SENSITIVE in the
        // description's extras.
        assertTrue(clip().description.extras!!.getBoolean(ClipDescription.EXTRA_IS_SENSITIVE))
    }

    @Test
    fun aWepCodeCannotBeAdded() {
        val ui = scan("WIFI:T:WEP;S:Old net;P:abcde;;")
        // For WEP, the sheet shows the refusal note and no Connect button.
        assertTrue(ui.texts().toString(), "This network type cannot be added automatically" in ui.texts())
        assertFalse("Connect" in ui.texts())
    }
}
