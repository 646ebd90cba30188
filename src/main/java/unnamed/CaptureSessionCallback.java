/*
 * On both configuration success and failure, only checks that the session is non-null and throws
 * NullPointerException if it is null.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;

public final class CaptureSessionCallback extends CameraCaptureSession.StateCallback {
    @Override
    public final void onConfigured(CameraCaptureSession session) {
        session.getClass();
    }

    @Override
    public final void onConfigureFailed(CameraCaptureSession session) {
        session.getClass();
    }
}
