/*
 * The values a camera session runs with and the records that pass between the camera thread and
 * the coroutines that wait on it. CaptureConfig is fixed for one open (a different one reopens): mode, camera entry, video
 * size and rate, codec, stabilization, photo format with its RAW profile, and the HDR, quality and
 * zero-shutter-lag choices. CaptureSettings holds the manual controls and zoom that every request
 * applies and may change while the session runs. PendingCapture is one still capture in flight,
 * whose deferreds the capture callback and image listeners complete; ResultCallback hands its
 * outcome on; CaptureResult is a finished capture; FocusRequest is one tap-to-focus.
 */
package unnamed

import android.hardware.camera2.TotalCaptureResult
import android.media.Image
import android.net.Uri
import android.util.Size
import kotlinx.coroutines.CompletableDeferred

data class CaptureConfig(
    @JvmField val mode: ScanMode,
    @JvmField val camera: CameraInfo,
    /** The recording size in VIDEO mode; null in the other modes. */
    @JvmField val videoSize: Size? = null,
    @JvmField val fps: Int = 30,
    @JvmField val hevc: Boolean = true,
    @JvmField val stabilization: Boolean = true,
    @JvmField val outputFormat: OutputFormat = OutputFormat.JPEG,
    /** The RAW profile written beside or instead of the JPEG; null when the camera has none. */
    @JvmField val extraFormat: RawFormat? = null,
    @JvmField val maxResolution: Boolean = false,
    /** Asks for a JPEG_R (Ultra HDR) still output in PHOTO mode. */
    @JvmField val ultraHdrEnabled: Boolean = false,
    /** Allows 10-bit HLG video when the camera and HEVC permit it. */
    @JvmField val hdrEnabled: Boolean = false,
    @JvmField val jpegQuality: Int = 95,
    @JvmField val zsl: Boolean = true,
    @JvmField val nightPreset: NightPreset = NightPreset.HANDHELD,
) {
    companion object {
        /** The session values for a mode on a camera entry, taken from the app's settings. */
        @JvmStatic
        fun of(mode: ScanMode, camera: CameraInfo, settings: CameraSettings): CaptureConfig {
            val uhd = Size(3840, 2160)
            val videoSize = if (mode != ScanMode.VIDEO) null
                else if (settings.videoUhd && uhd in camera.videoSizes) uhd
                else camera.videoSizes.filter { it.width <= 1920 && it.height <= 1080 && it.width * 9 == it.height * 16 }
                    .maxByOrNull { it.width } ?: Size(1920, 1080)
            // Without a chosen profile the first RAW format the camera offers is used (RAW16 first).
            val extra = settings.rawProfile?.takeIf { it in camera.extraSizes } ?: camera.extraSizes.keys.firstOrNull()
            return CaptureConfig(
                mode, camera, videoSize, settings.videoFps, settings.hevc, settings.stabilization,
                settings.format, extra, settings.maxRes, settings.ultraHdr, settings.hdrVideo,
                settings.jpegQuality, settings.zsl, settings.nightPreset,
            )
        }
    }
}

/**
 * The controls every request applies: auto or manual exposure (ISO and exposure time in ns),
 * manual focus distance in diopters (null for autofocus), exposure compensation steps, the AWB
 * mode, the torch and the zoom ratio.
 */
data class CaptureSettings(
    @JvmField val autoExposure: Boolean = true,
    @JvmField val iso: Int = 100,
    @JvmField val exposureTime: Long = 16_666_666L,
    @JvmField val focusDistance: Float? = null,
    @JvmField val exposureCompensation: Int = 0,
    @JvmField val awbMode: Int = 1,
    @JvmField val torch: Boolean = false,
    @JvmField val zoomRatio: Float = 1f,
) {
    companion object {
        /** A copy in which each set mask bit (bit 0 for autoExposure) keeps the current value. */
        @JvmStatic
        fun copyWith(
            s: CaptureSettings, autoExposure: Boolean, iso: Int, exposureTime: Long, focusDistance: Float?,
            exposureCompensation: Int, awbMode: Int, torch: Boolean, zoomRatio: Float, mask: Int,
        ): CaptureSettings {
            fun keep(bit: Int) = mask and (1 shl bit) != 0
            return CaptureSettings(
                if (keep(0)) s.autoExposure else autoExposure, if (keep(1)) s.iso else iso,
                if (keep(2)) s.exposureTime else exposureTime, if (keep(3)) s.focusDistance else focusDistance,
                if (keep(4)) s.exposureCompensation else exposureCompensation, if (keep(5)) s.awbMode else awbMode,
                if (keep(6)) s.torch else torch, if (keep(7)) s.zoomRatio else zoomRatio,
            )
        }
    }
}

/** The error message of a CamState, under the controller's name for it. */
val CamState.errorRes: Int? get() = error

/** CamState.copy with named arguments, under the names the controller gives the fields. */
fun CamState.copy(
    cameraReady: Boolean = ready,
    capturing: Boolean = busy,
    recording: Boolean = this.recording,
    recordStart: Long = this.recordStart,
    errorRes: Int? = error,
    lastUri: Uri? = this.lastUri,
    lastIsVideo: Boolean = this.lastIsVideo,
    saving: String = this.saving,
    nightFrames: Int = this.nightFrames,
    nightTotal: Int = this.nightTotal.toInt(),
    lastNightMerged: Int = this.lastNightMerged,
    scanned: ScannedText? = this.scanned,
    bracketDone: Int = this.bracketDone,
    bracketTotal: Int = this.bracketTotal,
    videoExtras: String = this.videoExtras,
    sessionInfo: String? = openKey,
): CamState = CamState(
    cameraReady, capturing, recording, recordStart, errorRes, lastUri, lastIsVideo, saving, nightFrames, nightTotal,
    lastNightMerged, scanned, bracketDone, bracketTotal, videoExtras, sessionInfo,
)

/** One still capture in flight: its result, its images, and where its outcome goes. */
class PendingCapture(
    @JvmField val fileName: String?,
    @JvmField val captureJpeg: Boolean,
    @JvmField val captureExtra: Boolean,
    @JvmField val saveJpeg: Boolean,
    @JvmField val onResult: ResultCallback?,
    @JvmField val onDone: ResultCallback?,
) {
    @JvmField val result = CompletableDeferred<TotalCaptureResult>()
    @JvmField val jpegImage = CompletableDeferred<Image>()
    @JvmField val extraImage = CompletableDeferred<Image>()
}

/** A finished capture: the saved entry, if any, and the JPEG bytes. */
class CaptureResult(@JvmField val saved: Uri?, @JvmField val data: ByteArray)

/** Where an outcome goes: kind 0 completes a deferred, kind 1 calls a function. */
class ResultCallback(@JvmField val kind: Int, @JvmField val target: Any) {
    @Suppress("UNCHECKED_CAST")
    fun deliver(value: Any?) {
        when (kind) {
            0 -> (target as CompletableDeferred<Any?>).complete(value)
            else -> (target as (Any?) -> Unit)(value)
        }
    }

    companion object {
        @JvmStatic fun process(payload: Payload) = payload.run()
    }
}

/** One tap-to-focus; triggered once its AF trigger has been processed. */
class FocusRequest(@JvmField val callback: Callback) {
    @JvmField var finished = false
    @JvmField var triggered = false

    fun interface Callback {
        fun onFinished()
    }
}
