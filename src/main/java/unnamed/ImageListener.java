/*
 * Takes each image an ImageReader reports and hands it to the controller's pending capture, the
 * secondary stream to extraImage and the main stream to jpegImage. An image that no capture takes
 * is closed so the reader's buffer is freed.
 */
package unnamed;

import android.media.Image;
import android.media.ImageReader;

public final class ImageListener implements ImageReader.OnImageAvailableListener {

    public CameraController session;
    public boolean useSecondaryStream;

    public ImageListener(CameraController session, boolean useSecondaryStream) {
        this.session = session;
        this.useSecondaryStream = useSecondaryStream;
    }

    @Override
    public final void onImageAvailable(final ImageReader imageReader) {
        final CameraController session = this.session;
        final boolean useSecondaryStream = this.useSecondaryStream;
        Object o;
        try {
            // A failing acquireNextImage is wrapped as a Result failure and then turned into null,
            // so an error just skips this frame.
            o = imageReader.acquireNextImage();
        } catch (Throwable t) {
            o = ErrorMapper.createFailure(t);
        }
        if (o instanceof kotlin.Result.Failure) {
            o = null;
        }
        final Image image = (Image)o;
        if (image != null) {
            final PendingCapture captureRequest = session.captureRequest;
            // With no pending capture, or when complete refuses the image, nothing else owns it,
            // so it is closed here.
            if (captureRequest == null || !(useSecondaryStream ? captureRequest.extraImage : captureRequest.jpegImage).complete(image)) {
                image.close();
            }
        }
    }
}
