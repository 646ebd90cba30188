/*
 * Handles the result of asking the camera to open, for one open request. onOpened drops a device
 * whose sessionId no longer matches the owner's frameCounter; otherwise it stores the device on
 * the owner and builds the output surfaces. It then falls back to plain outputs when the HDR setup
 * is rejected, publishes a status line to uiState and starts a capture session. onDisconnected and
 * onError close the device, clear the owner's reference and write an error state. All uiState
 * writes use the same read-copy-retry loop, so concurrent writers do not overwrite each other.
 */
package unnamed;

import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.SessionConfiguration;
import android.media.ImageReader;
import android.view.Surface;

import com.raldevex.cameractrl.R;

import java.util.List;

import kotlin.Pair;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.internal.Intrinsics;

public final class CameraStateCallback extends CameraDevice.StateCallback {
   /**
    * Number of the open request this callback belongs to, compared with owner.frameCounter when
    * the device arrives.
    */
   public final int sessionId;
   public final CameraController owner;
   public final CaptureConfig config;

   public CameraStateCallback(int sessionId, CameraController owner, CaptureConfig config) {
      this.sessionId = sessionId;
      this.owner = owner;
      this.config = config;
   }

   public final void onOpened(final CameraDevice camera) {
      // Throws NullPointerException for a null camera before any owner state is touched.
      camera.getClass();
      CameraController owner = this.owner;
      int openCount = owner.sessionGeneration;
      // A newer open request has superseded this one
      if (this.sessionId != openCount) {
         camera.close();
      } else {
         // The device is stored before the preview check, so with no previewSurface the camera
         // stays open and recorded but no session is created.
         owner.cameraDevice = camera;
         MutableStateFlow uiState = owner._uiState;
         HandlerExecutor executor = owner.stateCallbacks;
         Surface surface = owner.previewSurface;
         if (surface != null) {
            CaptureConfig config = this.config;
            Pair outputs = owner.configureOutputs(
               config, surface, config.ultraHdrEnabled, config.hdrEnabled
            );
            // The support probe runs only when an HDR path is in use. A probe that throws leaves
            // supported null, which is not Boolean.FALSE, so the HDR outputs are kept.
            if (owner.ultraHdrOutput || owner.tenBitVideo) {
               List first = (List)outputs.getFirst();
               Boolean supported = null;
               try {
                  supported = camera.isSessionConfigurationSupported(
                     new SessionConfiguration(0, first, executor, new CaptureSessionCallback())
                  );
               } catch (Exception e) {
               }

               // The HDR configuration was rejected: drop the extra readers and use plain outputs
               if (Intrinsics.areEqual(supported, Boolean.FALSE)) {
                  // Each reader is closed in its own try block, so a failure closing one does not
                  // skip the others. Every field is nulled afterwards even if close threw.
                  ImageReader reader;
                  try {
                     reader = owner.extraReader;
                     if (reader != null) {
                        reader.close();
                     }
                  } catch (Throwable e) {
                     ErrorMapper.createFailure(e);
                  }

                  owner.extraReader = null;

                  try {
                     reader = owner.extraReader;
                     if (reader != null) {
                        reader.close();
                     }
                  } catch (Throwable e) {
                     ErrorMapper.createFailure(e);
                  }

                  owner.extraReader = null;

                  try {
                     reader = owner.jpegReader;
                     if (reader != null) {
                        reader.close();
                     }
                  } catch (Throwable e) {
                     ErrorMapper.createFailure(e);
                  }

                  owner.jpegReader = null;
                  // Rebuilt with both HDR flags false, so the session below uses the plain
                  // outputs.
                  outputs = owner.configureOutputs(config, surface, false, false);
               }
            }

            List outputList = (List)outputs.getFirst();
            String outputSummary = (String)outputs.getSecond();

            String status;
            // Reads the current state, builds the copy and repeats until uiState.h returns true.
            // The status is recomputed on each retry.
            while (true) {
               Object current = uiState.getValue();
               // Only VIDEO mode gets a status; other modes get "". The parts are frame rate, "HDR
               // HLG" when hdrVideo is set, and "STAB" when useVideoStabilization is true or when
               // stabilization is enabled and mode 1 is supported. Null marks a part that is off.
               // For example, 30 fps with stabilization and no HDR gives {"30 fps", null, "STAB"}.
               status = config.mode != ScanMode.VIDEO
                  ? ""
                  : kr.d0(
                     ce.i0(
                        new String[]{
                           CameraController.targetFps(config) + " fps",
                           owner.tenBitVideo ? "HDR HLG" : null,
                           !owner.useVideoStabilization(config)
                                 && (!config.stabilization || !config.camera.videoStabilizationModes.contains(1))
                              ? null
                              : "STAB"
                        }
                     ),
                     " · ",
                     null,
                     null,
                     null,
                     62
                  );
               boolean updated = uiState.compareAndSet(
                  current,
                  CamState.copy(
                     (CamState)current,
                     false,
                     false,
                     false,
                     0L,
                     null,
                     null,
                     false,
                     outputSummary,
                     0,
                     0,
                     0,
                     null,
                     0,
                     0,
                     status,
                     null,
                     49023
                  )
               );
               if (updated) {
                  break;
               }
            }

            // The session callback gets the owner, the device and the config. If construction or
            // createCaptureSession throws, err_config is written to uiState instead.
            try {
               SessionConfiguration sessionConfig = new SessionConfiguration(
                  0, outputList, executor, new ConfiguredSessionCallback(owner, camera, config)
               );
               camera.createCaptureSession(sessionConfig);
            } catch (Exception e) {
               while (true) {
                  Object current = uiState.getValue();
                  boolean updated = uiState.compareAndSet(
                     current,
                     CamState.copy(
                        (CamState)current,
                        false,
                        false,
                        false,
                        0L,
                        R.string.err_config,
                        null,
                        false,
                        null,
                        0,
                        0,
                        0,
                        null,
                        0,
                        0,
                        null,
                        null,
                        65518
                     )
                  );
                  if (updated) {
                     break;
                  }
               }
            }
         }
      }
   }

   /**
    * Closes the device first, then clears the owner reference and updates uiState with the same
    * retry loop as onOpened.
    */
   public final void onDisconnected(CameraDevice camera) {
      camera.getClass();
      camera.close();
      CameraController owner = this.owner;
      if (Intrinsics.areEqual(owner.cameraDevice, camera)) {
         owner.cameraDevice = null;
      }

      MutableStateFlow uiState = owner._uiState;

      Object current;
      do {
         current = uiState.getValue();
      } while (!uiState.compareAndSet(
            current,
            CamState.copy(
               (CamState)current,
               false,
               false,
               false,
               0L,
               null,
               null,
               false,
               null,
               0,
               0,
               0,
               null,
               0,
               0,
               null,
               null,
               65534
            )
         ));
   }

   /**
    * The owner is cleared under the same check as in onDisconnected, so only the reference matched
    * against this camera is dropped.
    */
   public final void onError(CameraDevice camera, int error) {
      camera.getClass();
      camera.close();
      CameraController owner = this.owner;
      if (Intrinsics.areEqual(owner.cameraDevice, camera)) {
         owner.cameraDevice = null;
      }

      MutableStateFlow uiState = owner._uiState;

      Object current;
      while (true) {
         current = uiState.getValue();
         int message;
         // Uses the CameraDevice.StateCallback error codes. 1 (camera in use) and 2 (max cameras
         // in use) give err_in_use, 3 (camera disabled) gives err_disabled, and any other code,
         // such as 4 or 5, gives err_open.
         if (error != 1 && error != 2) {
            if (error != 3) {
               message = R.string.err_open;
            } else {
               message = R.string.err_disabled;
            }
         } else {
            message = R.string.err_in_use;
         }

         boolean updated = uiState.compareAndSet(
            current,
            CamState.copy(
               (CamState)current, false, false, false, 0L, message, null, false, null, 0, 0, 0, null, 0, 0, null, null, 65518
            )
         );
         if (updated) {
            break;
         }
      }
   }
}
