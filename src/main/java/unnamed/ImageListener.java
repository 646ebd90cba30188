package unnamed;

import android.media.Image;
import android.media.ImageReader;

public final class ImageListener implements ImageReader.OnImageAvailableListener {

    public CameraController session;
    public boolean useSecondaryStream;

    @Override
    public final void onImageAvailable(final ImageReader imageReader) {
        final CameraController session = this.session;
        final boolean useSecondaryStream = this.useSecondaryStream;
        Object o;
        try {
            o = imageReader.acquireNextImage();
        } catch (Throwable t) {
            o = ja1.m(t);
        }
        if (o instanceof al1) {
            o = null;
        }
        final Image image = (Image)o;
        if (image != null) {
            final al captureRequest = session.captureRequest;
            if (captureRequest == null || !(useSecondaryStream ? ((ms) captureRequest.i) : ((ms) captureRequest.h)).T(image)) {
                image.close();
            }
        }
    }
}
