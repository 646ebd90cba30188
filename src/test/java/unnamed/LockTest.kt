/*
 * Drives the app lock end to end under Robolectric: LockGate wraps a Camera text and
 * LockSettingRows inside a Host activity, and tests read and tap texts through UiHarness. relaunch
 * simulates a new process by running CameraCtrlApp.onCreate again, so any state that survives must
 * come from storage. PINs are set either through the settings rows or directly with BackgroundJob
 * kind 1, while lock.key, failures and bioEnrolled expose the controller's state. The last test
 * checks that LevelOverlay and VolumeShutter hold their sensor listener and key handling only
 * while composed and switched on.
 */
package unnamed

import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.text.AnnotatedString
import com.raldevex.cameractrl.CameraCtrlApp
import com.raldevex.cameractrl.UiHarness
import com.raldevex.cameractrl.stubs.AndroidKeyStoreStandIn
import java.time.Duration
import javax.crypto.Cipher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder

/**
 * The app lock as AppRoot hosts it (LockGate around the screens, LockSettingRows on the settings
 * screen), and the camera screen's level overlay and volume shutter.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LockTest {
    /**
     * A bare FragmentActivity subclass that hosts the composables under test.
     */
    class Host : androidx.fragment.app.FragmentActivity()

    private val app get() = RuntimeEnvironment.getApplication() as CameraCtrlApp
    /**
     * A getter rather than a stored value, so after relaunch it returns the controller of the
     * rebuilt container.
     */
    private val lock get() = app.getContainer().lockController!!

    /**
     * Installed before each test, so every test starts with an empty key store under the
     * AndroidKeyStore name.
     */
    @Before
    fun keyStore() = AndroidKeyStoreStandIn.install()

    /**
     * Destroys the test's activities and lets the main looper deliver what state writes scheduled:
     * Compose's dispatcher waits for its own posted message, which the reset between tests would otherwise drop.
     */
    @After
    fun close() = UiHarness.closeAll()

    private fun launch(): UiHarness {
        val activity = UiHarness.launch(Host::class.java).activity as Host
        activity.setContent { LockGate(activity) { Column { Text("Camera"); LockSettingRows(activity) } } }
        return UiHarness(activity).also { it.idle(); it.idle() }
    }

    /** A new process: CameraCtrlApp builds its container again from what is stored. */
    private fun relaunch(): UiHarness {
        app.onCreate()
        return launch()
    }

    /** Runs the looper (a second of its clock each time) until a text on screen matches. */
    private fun UiHarness.waitFor(match: (String) -> Boolean) {
        // Up to 15 rounds, about 15 seconds of looper time; texts are checked before each idle, so
        // a text already shown costs no time.
        repeat(15) { if (texts().any(match)) return; idle() }
        error("not on screen: ${texts()}")
    }

    private fun UiHarness.waitFor(text: String) = waitFor { it == text }

    /** Types into the PIN fields in order. */
    private fun UiHarness.type(vararg pins: String) {
        // PIN fields are found as the nodes that accept SetText, in semantics order.
        fun fields() = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).filter { SemanticsActions.SetText in it.config }
        // Idles at most five times while fewer fields than PINs are on screen; fields[i] below
        // fails if they still have not appeared.
        repeat(5) { if (fields().size < pins.size) idle() }
        val fields = fields()
        // The i-th PIN goes into the i-th field, so the set-up form's two fields get the PIN and
        // its repeat.
        pins.forEachIndexed { i, pin -> fields[i].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(pin)) }
        idle()
    }

    @Suppress("UNCHECKED_CAST")
    private fun setPin(pin: String) = runBlocking {
        // BackgroundJob kind 1 with the container and a PIN sets the PIN off the main thread;
        // afterwards lock.key is non-null and a relaunch asks for the PIN.
        withContext(kotlinx.coroutines.Dispatchers.Default, BackgroundJob(app.getContainer(), pin, null, 1) as suspend CoroutineScope.() -> Any?)
    }

    @Test
    fun settingAPinThenRelaunchingShowsTheLockScreenWhoseBackLeavesTheApp() {
        val ui = launch()
        assertTrue("Camera" in ui.texts())
        ui.tap("App lock")
        // A seven-digit PIN, typed into both fields of the form.
        ui.type("2468013", "2468013")
        ui.tap("Save")
        // Change PIN appears once saving has finished.
        ui.waitFor("Change PIN")
        assertTrue(ui.isOn("App lock") && "Camera" in ui.texts())
        val again = relaunch()
        assertTrue("Enter your PIN" in again.texts())
        assertFalse("Camera" in again.texts())
        (again.activity as Host).onBackPressedDispatcher.onBackPressed()
        // Back on the lock screen moves the task to the background instead of revealing the
        // camera.
        assertTrue(shadowOf(again.activity).isTaskMovedToBack)
    }

    @Test
    fun aWrongPinIsRefusedAndCountedAndTheRightOneUnlocks() {
        setPin("135790")
        // A copy of the key bytes as they are now, to compare with the key after unlocking.
        val key = lock.key!!.copyOf()
        val ui = relaunch()
        // After the relaunch, the key is not held until the PIN is entered.
        assertEquals(null, lock.key)
        ui.type("135791")
        ui.tap("Unlock")
        ui.waitFor("Wrong PIN (1 failed attempts)")
        assertEquals(1, lock.failures())
        assertFalse("Camera" in ui.texts())
        ui.type("135790")
        ui.tap("Unlock")
        ui.waitFor("Camera")
        // The right PIN yields the same key bytes as before the restart, and the failure count is
        // cleared.
        assertArrayEquals(key, lock.key)
        assertEquals(0, lock.failures())
    }

    @Test
    fun theAppLocksAgainAfterTheBackground() {
        UiHarness.startup()
        setPin("135790")
        val ui = relaunch()
        ui.type("135790")
        ui.tap("Unlock")
        ui.waitFor("Camera")
        // Sending the app to the background locks it again and drops the key.
        ui.background()
        ui.waitFor("Enter your PIN")
        assertEquals(null, lock.key)
    }

    @Test
    fun fiveWrongPinsLockOutEvenAcrossARestartUntilTheTimeIsUp() {
        setPin("135790")
        val ui = relaunch()
        // Four wrong PINs go straight to the controller; the fifth, entered through the screen,
        // starts the lockout.
        repeat(4) { assertFalse(lock.unlock("000000")) }
        ui.type("000000")
        ui.tap("Unlock")
        ui.waitFor { it.startsWith("Too many wrong PINs. Try again in") }
        // During the lockout even the right PIN is refused and not counted, so failures stays at
        // 5.
        assertFalse(lock.unlock("135790"))
        assertEquals(5, lock.failures())
        val again = relaunch()
        // The lockout survives the restart, so it is read from storage.
        assertTrue(again.texts().any { it.startsWith("Too many wrong PINs") })
        // In this case, 31 seconds of looper clock are enough for the lockout to end, after which
        // the right PIN unlocks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        again.idle()
        again.type("135790")
        again.tap("Unlock")
        again.waitFor("Camera")
    }

    /** The cipher the prompt hands back: the one made for the key-store key (no fingerprint reader here). */
    private fun promptCipher(mode: Int): Cipher = Cipher.getInstance("AES/GCM/NoPadding").apply {
        // The key is read from the AndroidKeyStore provider installed before each test, under the
        // alias the lock uses for its fingerprint key.
        init(mode, java.security.KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.getKey("cameractrl_lock_biometric", null))
    }

    @Test
    fun aConfirmedFingerprintWrapsTheKeyAndLaterUnlocks() {
        setPin("135790")
        val key = lock.key!!.copyOf()
        val ui = launch()
        ui.tap("Fingerprint unlock")
        // The real prompt is showing (SensorLockWorker kind 2 made a fresh key and asked for it); it
        // answers PromptCallback kind 8 with the authorised cipher.
        (BiometricPrompter.animation.value as PromptCallback).i(promptCipher(Cipher.ENCRYPT_MODE))
        ui.idle()
        // The controller records enrollment and the row shows as on.
        assertTrue(lock.bioEnrolled!!.value && ui.isOn("Fingerprint unlock"))
        val again = relaunch()
        // Use fingerprint on the lock screen opens a new prompt, which is answered with the
        // controller's unlock cipher.
        again.tap("Use fingerprint")
        val unlock = BiometricPrompter.animation.value as PromptCallback
        unlock.i(lock.unlockCipher())
        again.waitFor("Camera")
        // Unlocking with the fingerprint cipher yields the same key as the PIN does.
        assertArrayEquals(key, lock.key)
    }

    @Test
    fun theLevelAndTheVolumeShutterRegisterOnlyWhileShownAndOn() {
        val sensors = app.getSystemService(SensorManager::class.java)
        // A gravity sensor must exist for the level overlay to register a listener.
        val gravity = ShadowSensor.newInstance(Sensor.TYPE_GRAVITY)
        shadowOf(sensors).addSensor(gravity)
        KeyEventHandler.holder.registry.listeners.clear() // camera screens of earlier tests stay registered
        var shots = 0
        val shown = mutableStateOf(true)
        val volume = mutableStateOf(false)
        val activity = UiHarness.launch(Host::class.java).activity as Host
        // Both composables live only while shown is true; volume switches the shutter on and off.
        activity.setContent { if (shown.value) { LevelOverlay(true); VolumeShutter(volume.value) { shots++ } } }
        val ui = UiHarness(activity).also { it.idle() }
        // The single listener is the level overlay's, registered while it is shown.
        assertEquals(1, shadowOf(sensors).listeners.size)
        // One reading, mostly along y, so the overlay has data to draw.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(gravity, floatArrayOf(0.2f, 9.8f, 0f)).build())
        ui.idle()
        val press = android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_VOLUME_UP)
        // With the volume shutter off, the key press is not consumed and no shot is taken.
        assertFalse(KeyEventHandler.handle(press))
        volume.value = true
        ui.idle()
        // Switched on, the press is consumed and triggers exactly one shot.
        assertTrue(KeyEventHandler.handle(press))
        assertEquals(1, shots)
        shown.value = false
        ui.idle()
        // Leaving the composition removes the sensor listener, and the key press is no longer
        // consumed.
        assertTrue(shadowOf(sensors).listeners.isEmpty())
        assertFalse(KeyEventHandler.handle(press))
    }
}
