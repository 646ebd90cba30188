/*
 * The close-up lens auto-switch. When the subject is too close for the lens in use,
 * CloseupSwitchLoop switches to a lens that focuses closer (or zooms out) and holds that switch in
 * a HeldSwitch until the subject moves away again, when HeldSwitches.undoSwitch undoes it.
 * LiveFocus is the open camera's focus distance, AF state, active physical lens and frame count.
 * CloseupSwitch runs the loop for the camera in use while the setting is on; switchedTo names the
 * lens to show instead of the chosen one, and the selection's zoomRatio is the zoom ratio to use.
 */
package unnamed

import android.os.SystemClock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember

fun CameraInfo.key(): String = cameraId()

/** The closest focus in diopters; 0 without autofocus. */
val CameraInfo.closestFocusDiopters: Float get() = if (hasAutofocus()) minFocusDistance else 0f

/** The live focus of the open camera, read from the controller's last capture result. */
class LiveFocus(private val controller: CameraController) {
    /** The focus distance in diopters, -1 before the first result. */
    val focusDistance: Float get() = controller.focusDistance
    /** Whether the reading means a focused subject (AF passively focused or locked). */
    val focused: Boolean get() = controller.afState == 2 || controller.afState == 4
    val afState: Int get() = controller.afState
    val activePhysicalId: String? get() = controller.activePhysicalId
    val frameCount: Int get() = controller.frameCount
}

/** The camera in use as the settings name it. */
data class AppSettings(@JvmField val cameraKey: String?)

/**
 * A switch in force: made on the camera key, from current to target (a lens), or a zoom-out
 * (zoomedOut, target null) from the zoom ratio previousZoom.
 */
data class HeldSwitch(
    @JvmField val key: String,
    @JvmField val current: ScanCandidate,
    @JvmField val target: ScanCandidate?,
    @JvmField val zoomedOut: Boolean,
    @JvmField val previousZoom: Float,
)

/** The timing window of the loop: when it started, what it waits for, the frame count at its start. */
class SwitchWindow {
    @JvmField var startedAt = -1L
    @JvmField var waitingForNoReading = false
    @JvmField var startFrame = 0

    /** True once condition has held for a second; a sample without it restarts the wait. */
    fun shouldTrigger(now: Long, condition: Boolean): Boolean {
        if (!condition) {
            startedAt = -1L
            return false
        }
        if (startedAt < 0L) startedAt = now
        return now - startedAt >= 1000L
    }
}

class SwitchToLens(@JvmField val candidate: ScanCandidate)

class ZoomOut(@JvmField val zoomRatio: Float)

object CandidateMapper {
    @JvmStatic fun fromCamera(camera: CameraInfo): ScanCandidate = MiscUtils2.toCandidate(camera)
}

object HeldSwitches {
    /**
     * Undoes the held switch: back to the lens it came from (returnTo, with no switched lens) or to
     * the zoom ratio before the zoom-out; lastSwitchBack records when, for the retry count.
     */
    @JvmStatic fun undoSwitch(
        heldSwitch: m31<HeldSwitch?>, lastSwitchBack: cc1, selection: m31<LensSelection>, returnTo: m31<ScanCandidate>,
        switchedTo: m31<String?>,
    ) {
        val held = heldSwitch.value ?: return
        lastSwitchBack.i(SystemClock.elapsedRealtime())
        if (held.zoomedOut) {
            selection.value = selection.value.copy(zoomRatio = held.previousZoom)
        } else {
            returnTo.value = held.current
            switchedTo.value = null
        }
        heldSwitch.value = null
    }
}

/** The state of the close-up switch of one camera screen. */
class CloseupState(camera: CameraInfo, @JvmField val selection: m31<LensSelection>) {
    @JvmField val heldSwitch = m31<HeldSwitch?>(null)
    @JvmField val settings = m31(AppSettings(camera.key()))
    @JvmField val recentSwitchBacks = bc1(0)
    @JvmField val lastSwitchBack = cc1(0L)
    @JvmField val returnTo = m31(MiscUtils2.toCandidate(camera))
    /** The lens the switch moved to, shown instead of the chosen one; null when none. */
    @JvmField val switchedTo = m31<String?>(null)
    /** Set while the user zooms or picks a lens by hand; the switch waits until the subject moves away. */
    @JvmField val manualChoice = m31(false)
}

/** Runs the close-up switch for camera (the chosen entry) among cameras while enabled. */
@Composable
fun CloseupSwitch(enabled: Boolean, camera: CameraInfo, cameras: List<CameraInfo>, controller: CameraController, selection: m31<LensSelection>): CloseupState {
    val state = remember(camera, selection) { CloseupState(camera, selection) }
    LaunchedEffect(enabled, camera, cameras, state, state.heldSwitch.value, state.manualChoice.value) {
        CloseupSwitchLoop(
            enabled, camera, LiveFocus(controller), cameras, state.heldSwitch, state.settings, state.recentSwitchBacks,
            state.lastSwitchBack, state.selection, state.returnTo, state.switchedTo, state.manualChoice,
        ).run()
    }
    return state
}
