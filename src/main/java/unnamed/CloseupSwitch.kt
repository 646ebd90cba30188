/*
 * The close-up lens auto-switch around CloseupSwitchLoop, whose names are those of a Wi-Fi
 * roaming loop: a "network" is a camera entry (CameraInfo), its ssid the camera and its bssid the
 * physical lens, an aggregate network a logical camera, its signal threshold the closest focus in
 * diopters and its signal range the zoom range. WifiSettings is the camera's live focus: the focus
 * distance (signal), the AF state (linkState), the active physical lens (connectedName) and the
 * frame count (stepCount). A switch is held in a ScanResultState until the subject moves away
 * again, when ScanStates.applyScanResult undoes it. CloseupSwitch runs the loop for the camera in
 * use while the setting is on; switchedTo names the lens to show instead of the chosen one, and
 * the selection's roamThreshold is the zoom ratio to use.
 */
package unnamed

import android.os.SystemClock
import android.util.Range
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember

typealias WifiNetwork = CameraInfo

/** The camera an entry belongs to. */
val CameraInfo.ssid: String get() = cameraId

/** The physical lens of an entry, null for a camera. */
val CameraInfo.bssid: String? get() = physicalId

fun CameraInfo.isAggregate(): Boolean = isLogical()

fun CameraInfo.key(): String = cameraId()

/** The closest focus in diopters; 0 without autofocus. */
val CameraInfo.signalThreshold: Float get() = if (hasAutofocus()) minFocusDistance else 0f

val CameraInfo.signalRange: Range<Float>? get() = zoomRange

/** The live focus of the open camera, read from the controller's last capture result. */
class WifiSettings(private val controller: CameraController) {
    /** The focus distance in diopters, -1 before the first result. */
    val signal: Float get() = controller.focusDistance
    /** Whether the reading means a focused subject (AF passively focused or locked). */
    val signalValid: Boolean get() = controller.afState == 2 || controller.afState == 4
    val linkState: Int get() = controller.afState
    val connectedName: String? get() = controller.activePhysicalId
    val stepCount: Int get() = controller.frameCount
}

/** The camera in use as the settings name it. */
data class AppSettings(@JvmField val activeNetworkKey: String?)

/**
 * A switch in force: made on the camera key, from current to target (a lens), or a zoom-out
 * (zoomedOut, target null) from the zoom ratio previousZoom.
 */
data class ScanResultState(
    @JvmField val key: String,
    @JvmField val current: ScanCandidate,
    @JvmField val target: ScanCandidate?,
    @JvmField val zoomedOut: Boolean,
    @JvmField val previousZoom: Float,
)

/** The timing window of the loop: when it started, what it waits for, the frame count at its start. */
class ScanThrottle {
    @JvmField var startedAt = -1L
    @JvmField var waitingForSignal = false
    @JvmField var startStep = 0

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

class SwitchToBest(@JvmField val candidate: ScanCandidate)

class RoamThreshold(@JvmField val threshold: Float)

object CandidateMapper {
    @JvmStatic fun fromNetwork(network: CameraInfo): ScanCandidate = MiscUtils2.toCandidate(network)
}

val CandidatePicker.excludedIds get() = unopenableIds

object ScanStates {
    /**
     * Undoes the switch held in result: back to the lens it came from (returnTo, with no switched
     * lens) or to the zoom ratio before the zoom-out; lastSwitch records when, for the retry count.
     */
    @JvmStatic fun applyScanResult(
        result: m31<ScanResultState?>, lastSwitch: cc1, selection: m31<ConnectionState>, returnTo: m31<ScanCandidate>,
        switchedTo: m31<String?>,
    ) {
        val held = result.value ?: return
        lastSwitch.i(SystemClock.elapsedRealtime())
        if (held.zoomedOut) {
            selection.value = selection.value.copy(roamThreshold = held.previousZoom)
        } else {
            returnTo.value = held.current
            switchedTo.value = null
        }
        result.value = null
    }
}

/** The state of the close-up switch of one camera screen. */
class CloseupState(camera: CameraInfo, @JvmField val selection: m31<ConnectionState>) {
    @JvmField val result = m31<ScanResultState?>(null)
    @JvmField val settings = m31(AppSettings(camera.key()))
    @JvmField val retries = bc1(0)
    @JvmField val lastSwitch = cc1(0L)
    @JvmField val returnTo = m31(MiscUtils2.toCandidate(camera))
    /** The lens the switch moved to, shown instead of the chosen one; null when none. */
    @JvmField val switchedTo = m31<String?>(null)
    /** Set while the user zooms or picks a lens by hand; the switch waits until the subject moves away. */
    @JvmField val roaming = m31(false)
}

/** Runs the close-up switch for camera (the chosen entry) among cameras while enabled. */
@Composable
fun CloseupSwitch(enabled: Boolean, camera: CameraInfo, cameras: List<CameraInfo>, controller: CameraController, selection: m31<ConnectionState>): CloseupState {
    val state = remember(camera, selection) { CloseupState(camera, selection) }
    LaunchedEffect(enabled, camera, cameras, state, state.result.value, state.roaming.value) {
        CloseupSwitchLoop(
            enabled, camera, WifiSettings(controller), cameras, state.result, state.settings, state.retries,
            state.lastSwitch, state.selection, state.returnTo, state.switchedTo, state.roaming,
        ).invokeSuspend()
    }
    return state
}
