/*
 * Runs one camera-thread job chosen by kind against a shared CameraController: toggling an MP4
 * recording, draining images, preloading or releasing action sounds, tearing down threads, or
 * closing the camera. The recording path reads the controller's current capture config and
 * session, creates a media entry, builds and prepares a MediaRecorder, stores it on the controller
 * and then starts it. Every outcome of that path is published by a compare-and-set retry loop on
 * the controller's uiState. The controller field must be set before run, since no case checks it
 * for null.
 */
package unnamed;

import android.media.MediaActionSound;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.util.Size;
import android.view.Surface;

import com.raldevex.cameractrl.R;

import kotlinx.coroutines.flow.MutableStateFlow;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// Camera thread tasks, selected by kind.
public final class CameraTask implements Runnable {
	public final byte kind; // 0 toggle recording, 1 drain images, 2 load sounds, 3 teardown, otherwise close camera
	
	public CameraController controller;
	
	public CameraTask(byte kind) { this.kind = kind; }

	public CameraTask(byte kind, CameraController controller) {
		this.kind = kind;
		this.controller = controller;
	}
	
	@Override
	public void run() {
		switch (kind) {
			case 0: {
				CameraController controller = this.controller;
				// Start or stop an MP4 recording.
				if (controller.mediaRecorder != null) {
					// A recorder already stored on the controller means a recording is running, so
					// this call stops it; the start path below stores the recorder before starting
					// it, so the next toggle takes this branch.
					controller.stopRecording();
				} else {
					// One boxed error resource, reused by both failure paths below.
					Integer err = Integer.valueOf(R.string.err_capture);
					CaptureConfig config = controller.currentConfig;
					// Recording starts only for a video config with a live session and recorder
					// input surface; otherwise the toggle does nothing and publishes no state.
					if (config == null || config.mode != ScanMode.VIDEO || controller.captureSession == null || controller.recorderInputSurface == null) {
						return;
					}
					Size size = config.videoSize;
					if (size == null) {
						return; // video config carries no size
					}
					// Locale.US keeps the digits ASCII whatever the device locale; the name is
					// CTRL_ followed by the local date and time to the second.
					String stem = "CTRL_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
					Uri uri = MediaSaver.insertMediaUri(controller.context, stem + ".mp4", "video/mp4", true);
					// With no media entry nothing was opened, so only the error state is
					// published; the loop rereads and retries until compareAndSet wins, so a
					// concurrent state change is not overwritten.
					if (uri == null) {
						MutableStateFlow ref = controller._uiState;
						while (true) {
							Object value = ref.getValue();
							if (ref.compareAndSet(value, CamState.copy((CamState) value, false, false, false, 0L, err, null, false, null, 0, 0, 0, null, 0, 0, null, null, 65519))) {
								return;
							}
						}
					}
					try {
						// The entry, then the descriptor and the recorder, are stored on the
						// controller as soon as they exist, so the release in the catch below
						// closes and deletes them.
						controller.outputUri = uri;
						ParcelFileDescriptor descriptor = controller.context.getContentResolver().openFileDescriptor(uri, "w");
						// Throwing here sends a missing descriptor into the catch below, the same
						// path as any open, build or prepare failure.
						if (descriptor == null) {
							throw new IllegalStateException();
						}
						controller.outputDescriptor = descriptor;
						// Audio is recorded only when RECORD_AUDIO is granted (checkPermission
						// returns 0).
						boolean audio = controller.context.checkPermission("android.permission.RECORD_AUDIO", android.os.Process.myPid(), android.os.Process.myUid()) == 0;
						MediaRecorder recorder = controller.createMediaRecorder(size, config.hevc, descriptor.getFileDescriptor(), null, controller.captureOrientation(config.camera), audio, CameraController.targetFps(config), controller.tenBitVideo);
						controller.mediaRecorder = recorder;
						recorder.prepare();
						if (controller.soundEnabled) {
							controller.shutterSound.play(MediaActionSound.START_VIDEO_RECORDING);
						}
						// The repeating request is restarted before recorder.start, and the state
						// then flips to recording with the elapsed-realtime clock as its start
						// time.
						controller.startRepeatingRequest();
						recorder.start();
						MutableStateFlow ref = controller._uiState;
						while (true) {
							Object value = ref.getValue();
							if (ref.compareAndSet(value, CamState.copy((CamState) value, false, false, true, SystemClock.elapsedRealtime(), null, null, false, null, 0, 0, 0, null, 0, 0, null, null, 65523))) {
								return;
							}
						}
					} catch (Exception ex) {
						// On any failure the recorder is released and the repeating request
						// restarted before the error state is published with the same retry loop.
						controller.releaseRecorder(false);
						controller.startRepeatingRequest();
						MutableStateFlow ref = controller._uiState;
						while (true) {
							Object value = ref.getValue();
							if (ref.compareAndSet(value, CamState.copy((CamState) value, false, false, false, 0L, err, null, false, null, 0, 0, 0, null, 0, 0, null, null, 65515))) {
								return;
							}
						}
					}
				}
				return;
			}
			case 1: {
				controller.drainImages();
				return;
			}
			case 2: {
				// Preload the shutter and recording sounds.
				CameraController controller = this.controller;
				try {
					// A failure in any load is reported through ErrorMapper and swallowed, so the
					// task returns normally.
					controller.shutterSound.load(MediaActionSound.SHUTTER_CLICK);
					controller.shutterSound.load(MediaActionSound.START_VIDEO_RECORDING);
					controller.shutterSound.load(MediaActionSound.STOP_VIDEO_RECORDING);
				} catch (Throwable th2) {
					ErrorMapper.createFailure(th2);
				}
				return;
			}
			case 3: {
				// Release the recorder surface, the sounds and the background threads.
				CameraController controller = this.controller;
				try {
					// Only the surface release is guarded; the field is still cleared afterwards
					// if release threw.
					Surface surface = controller.recorderInputSurface;
					if (surface != null) {
						surface.release();
					}
				} catch (Throwable th3) {
					ErrorMapper.createFailure(th3);
				}
				controller.recorderInputSurface = null;
				// Order is sounds, then the executor, then the background looper with quitSafely,
				// which still delivers messages already due.
				controller.shutterSound.release();
				controller.executor.shutdown();
				controller.backgroundThread.quitSafely();
				return;
			}
			default:
				// Every kind other than 0 to 3 closes the camera.
				controller.releaseCamera();
				return;
		}
	}
}
