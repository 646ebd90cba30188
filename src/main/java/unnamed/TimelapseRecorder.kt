/*
 * Runs an interval capture session. It opens and connects a camera with up to three attempts, then
 * captures frames on a fixed schedule until a frame or duration limit is reached, or until three
 * captures in a row fail. Frames go into a FrameSink that writes an mp4 in the cache directory, or
 * are only counted when video is off. Start time, next capture time, frame count, last thumbnail
 * and any error resource are published through stateFlow, and the finally block always releases
 * the recorder, closes the encoder and marks the run as stopped.
 */
package unnamed

import android.os.SystemClock
import com.raldevex.cameractrl.CameraCtrlApp
import com.raldevex.cameractrl.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

class TimelapseRecorder(
    val app: CameraCtrlApp,
    val session: RecordingSession,
    val stateFlow: MutableStateFlow<TimelapseState>,
    val progressFlow: MutableStateFlow<TimelapseState>,
    /** The job of the run going on, null before the first; each run is a job of its own. */
    @JvmField
    var scope: RecorderScope?,
    var settings: TimelapseSettings?,
    val dispatcher: CoroutineDispatcher,
) {
    suspend fun recordTimelapse(options: TimelapseSettings) {
        val controller = CameraController(app).apply {
            soundEnabled = options.shutterSound
            previewEnabled = options.preview
        }
        val baseName = "CTRL_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())}_TIMELAPSE"
        val file = File(app.cacheDir, "$baseName.mp4")
        val encoder = if (options.recordVideo) {
            FrameSink(file, options.allow4k, options.allowHevc, app)
        } else null
        var frames = 0
        var lastCapture: Any? = null
        var error: Int? = null
        try {
            // The camera is opened on the controller's background handler, so this call returns at
            // once and the retry loop below waits for it to become ready.
            controller.backgroundHandler.post { controller.openCamera(options.cameraSettings) }
            // up to three attempts to get the camera ready
            var cameraState: CameraState? = null
            var attempt = 0
            while (attempt < 3) {
                if (attempt > 0) delay(1000L)
                // Ready and error are cleared before each attempt so awaitReady cannot pick up a
                // result left by an earlier attempt; a timeout gives null and counts as a failed
                // attempt.
                controller._uiState.update { it.copy(cameraReady = false, errorRes = null) }
                controller.connect(options.device, null)
                cameraState = withTimeoutOrNull(15000L) { controller.awaitReady() }
                if (cameraState != null && cameraState.ready) break
                attempt++
            }
            if (cameraState == null || !cameraState.ready) {
                error = cameraState?.error ?: R.string.err_open
                // This return still passes through the finally block, which publishes the error
                // together with running = false.
                return
            }
            delay(800L)
            val schedule = options.schedule
            val startedAt = SystemClock.elapsedRealtime()
            stateFlow.update { it.copy(startedAt = startedAt, nextCaptureAt = startedAt) }
            var index = 0L
            var failures = 0
            while (true) {
                when (val limit = schedule.limit) {
                    is FrameLimit -> if (frames >= limit.count) break
                    is DurationLimit -> if (schedule.intervalMs * index >= limit.millis) break
                    NoLimit -> {}
                }
                // Capture times are measured from startedAt, not from the previous capture, so
                // slow captures do not push later slots back.
                val nextCaptureAt = schedule.intervalMs * index + startedAt
                stateFlow.update { it.copy(nextCaptureAt = nextCaptureAt) }
                // wait in short steps until the capture time is reached
                while (true) {
                    val remaining = nextCaptureAt - SystemClock.elapsedRealtime()
                    if (remaining <= 0L) break
                    delay(min(remaining, 250L))
                }
                val capture = controller.awaitCapture(!options.recordVideo)
                if (capture == null) {
                    failures++
                    if (failures >= 3) {
                        error = controller._uiState.value.error ?: R.string.err_capture
                        break
                    }
                } else {
                    if (encoder == null) {
                        frames++
                        lastCapture = capture.saved
                    } else if (withContext(dispatcher) { encoder.append(capture) }) {
                        frames++
                    }
                    // Any success resets the failure count, so only consecutive failures end the
                    // run.
                    failures = 0
                    val preview = withContext(dispatcher) { capture.thumbnail(app) }
                    // If no thumbnail is produced, the previous lastFrame is kept.
                    stateFlow.update { it.copy(frameCount = frames, lastFrame = preview ?: it.lastFrame) }
                }
                // skip slots that were missed while capturing, but always move forward
                val elapsed = SystemClock.elapsedRealtime() - startedAt
                val intervalMs = schedule.intervalMs
                val late = elapsed - intervalMs / 4L
                // A slot is skipped once it is more than a quarter interval overdue. For example,
                // with a 1000 ms interval and 3400 ms elapsed, late is 3150 and due rounds up to
                // 4, so slot 3 (3000 ms) is skipped. At 3200 ms elapsed, due is 3 and slot 3 is
                // taken at once.
                val due = if (late <= 0L) 0L else (late + intervalMs - 1L) / intervalMs
                index = max(index + 1L, due)
            }
        } finally {
            // cleanup runs even when the coroutine is cancelled
            withContext(NonCancellable) {
                // The running view shows that the run is finishing while the video is closed.
                stateFlow.update { it.copy(stopping = true) }
                controller.releaseRecorder(false)
                // The run's own controller is closed and its threads ended with it.
                controller.closeCamera()
                controller.backgroundHandler.post(CameraTask(3, controller))
                encoder?.close()
                stateFlow.update { it.copy(running = false, frameCount = frames, error = error) }
            }
        }
    }

    fun showStartError() {
        settings = null
        // Settings are cleared and the whole state is replaced, so this error is its only content.
        stateFlow.value = TimelapseState(error = R.string.interval_err_start)
    }
}
