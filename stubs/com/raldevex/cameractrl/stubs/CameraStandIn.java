/*
 * Stands in for the camera device and its HAL, which the machine lacks and Robolectric only
 * imitates (its sessions accept requests and deliver nothing; its TextureView never gets a
 * surface). install() lists two back cameras, "0" with a flash, zoom and RAW, and the close-up lens "1"
 * (1600×1200 JPEG, 1280×960 preview), with CameraManager through Robolectric's
 * ShadowCameraManager; subject(diopters) places the subject the lenses focus on, code(text) holds
 * a QR code of text in front of them (drawn into every frame); refuse(reason) makes an opened camera
 * report an error, as a device does when another app holds the camera or a policy disables it.
 * The shadows in SHADOWS (named in the run's @Config(shadows = ...)) make requests produce frames:
 * each capture (a burst's requests one by one), and each repeating request ten times a second, draws a generated test pattern for
 * that frame (colour bars shifted by the frame number, a diagonal, the frame number and the kind of
 * request written on it) into every target of the request: an ImageReader gets it in the reader's
 * format (JPEG bytes compressed from the pattern, YUV 4:2:0 planes, or 16-bit samples), and the
 * preview's TextureView is redrawn with it, in the window's drawing (also a software one, such as a
 * screenshot) and in what its getBitmap copies out at the bitmap's size. Then the request's
 * callback gets onCaptureStarted and a TotalCaptureResult (AE converged, the request's AF mode,
 * the focus distance and AF state the subject gives that camera's lens, the sensor timestamp). A TextureView gets its SurfaceTexture on its first draw, as with
 * hardware drawing on a device, and loses it when detached.
 */
package com.raldevex.cameractrl.stubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.impl.CameraCaptureSessionImpl;
import android.hardware.camera2.impl.CameraDeviceImpl;
import android.hardware.camera2.params.SessionConfiguration;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Range;
import android.util.Size;
import android.util.SizeF;
import android.view.Surface;
import android.view.TextureView;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraDeviceImpl;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.shadows.TotalCaptureResultBuilder;
import org.robolectric.util.ReflectionHelpers;

public final class CameraStandIn {
    /** The shadows to name in @Config(shadows = ...). */
    public static final Class<?>[] SHADOWS = {Device.class, Session.class, Reader.class, SurfaceImage.class, Preview.class};

    /** The HAL format that the stream map lists JPEG sizes under. */
    static final int BLOB = 0x21;
    /** The HAL format behind SurfaceTexture and MediaRecorder outputs. */
    static final int PRIVATE = 0x22;

    /** The CameraAccessException reason opened cameras report; 0 lets them work. */
    static volatile int refusal;
    /** Frames drawn and not yet taken, per ImageReader. */
    static final Map<ImageReader, ArrayDeque<Image.Plane[]>> PENDING = new WeakHashMap<>();
    /**
     * The latest preview frame (its number and label) of each SurfaceTexture a TextureView made;
     * null before the first.
     */
    static final Map<SurfaceTexture, Object[]> PREVIEW = new WeakHashMap<>();
    /** The TextureView of each SurfaceTexture in PREVIEW. */
    static final Map<SurfaceTexture, TextureView> VIEWS = new WeakHashMap<>();
    static int frameNumber;
    /** The closest focus of each camera, in diopters. */
    static final Map<String, Float> MIN_FOCUS = new java.util.HashMap<>();
    /** The subject's distance in diopters. */
    static volatile float subject;
    /** The text of the QR code in front of the cameras, or null. */
    static volatile String code;
    /** The last single capture and the last repeating request a session was given, as a test reads them back. */
    public static volatile CaptureRequest lastCapture, lastRepeating;

    private CameraStandIn() {}

    /**
     * Lists two back cameras with CameraManager and opens them normally: the main camera "0"
     * (27 mm equivalent, closest focus 10 diopters, a flash, zoom 1× to 8×, RAW) and the close-up lens
     * "1" (13 mm, closest focus 20 diopters). The subject starts at 1 m.
     */
    public static void install() {
        refusal = 0;
        frameNumber = 0;
        subject = 1f;
        code = null;
        lastCapture = null;
        lastRepeating = null;
        CameraManager manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        CameraCharacteristics main = characteristics(4.38f, 10f);
        ShadowCameraCharacteristics c = Shadow.extract(main);
        c.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        c.set(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES, new int[] {0, 1, 2, 3});
        c.set(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE, new Range<>(1f, 8f));
        c.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[] {
            CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE, CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_RAW});
        c.set(CameraCharacteristics.SENSOR_INFO_COLOR_FILTER_ARRANGEMENT, CameraCharacteristics.SENSOR_INFO_COLOR_FILTER_ARRANGEMENT_RGGB);
        ((ShadowCameraManager) Shadow.extract(manager)).addCamera("0", main);
        ((ShadowCameraManager) Shadow.extract(manager)).addCamera("1", characteristics(2.2f, 20f));
        MIN_FOCUS.put("0", 10f);
        MIN_FOCUS.put("1", 20f);
    }

    /** A back camera with the given focal length (mm, on a 5.6×4.2 mm sensor) and closest focus (diopters), no flash. */
    static CameraCharacteristics characteristics(float focalLength, float minFocus) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics c = Shadow.extract(characteristics);
        c.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
            new int[] {CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE});
        c.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
            .addOutputSize(BLOB, new Size(1600, 1200))
            .addOutputSize(BLOB, new Size(1280, 720))
            .addOutputSize(ImageFormat.RAW_SENSOR, new Size(1600, 1200))
            .addOutputSize(ImageFormat.YUV_420_888, new Size(1280, 960))
            .addOutputSize(ImageFormat.YUV_420_888, new Size(640, 480))
            .addOutputSize(PRIVATE, new Size(1280, 960))
            .addOutputSize(PRIVATE, new Size(1280, 720))
            .addOutputSize(PRIVATE, new Size(640, 480))
            .build());
        c.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        c.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        c.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 1600, 1200));
        c.set(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE, new SizeF(5.6f, 4.2f));
        c.set(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, new float[] {focalLength});
        c.set(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE, minFocus);
        c.set(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES, new int[] {0, 1, 3, 4});
        c.set(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES, new int[] {0, 1});
        c.set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES,
            new Range[] {new Range<>(15, 30), new Range<>(30, 30)});
        c.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, false);
        return characteristics;
    }

    /**
     * Puts the subject at a distance given in diopters (1 / metres): a lens focuses on it when it
     * is no nearer than the lens's closest focus, else it stops at that closest focus, unfocused.
     */
    public static void subject(float diopters) {
        subject = diopters;
    }

    /**
     * Makes opened cameras report reason (CameraAccessException.CAMERA_IN_USE, CAMERA_DISABLED, ...)
     * to their state callback instead of starting a session; 0 lets them work again.
     */
    public static void refuse(int reason) {
        refusal = reason;
    }

    /** The pattern of one frame: colour bars moving with the frame number, a diagonal and a label. */
    static Bitmap pattern(int width, int height, int frame, String label) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawPattern(new Canvas(bitmap), width, height, frame, label);
        return bitmap;
    }

    static void drawPattern(Canvas canvas, int width, int height, int frame, String label) {
        int[] bars = {Color.WHITE, Color.YELLOW, Color.CYAN, Color.GREEN, Color.MAGENTA, Color.RED, Color.BLUE, Color.BLACK};
        Paint paint = new Paint();
        int bar = Math.max(1, width / bars.length);
        int shift = (frame * 8) % (bar * bars.length);
        for (int i = -bars.length; i <= bars.length; i++) {
            paint.setColor(bars[Math.floorMod(i, bars.length)]);
            int left = i * bar + shift;
            canvas.drawRect(left, 0, left + bar, height * 3 / 4f, paint);
        }
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(0, height * 3 / 4f, width, height, paint);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(Math.max(2, width / 200f));
        canvas.drawLine(0, 0, width, height, paint);
        paint.setTextSize(height / 10f);
        canvas.drawText("#" + frame + " " + label, width / 20f, height * 0.92f, paint);
        String text = code;
        if (text != null) drawCode(canvas, width, height, text);
    }

    /** A QR code of text, zxing's encoding, on white in the middle of the frame (half its short side). */
    static void drawCode(Canvas canvas, int width, int height, String text) {
        int side = Math.min(width, height) / 2;
        BitMatrix modules;
        try {
            modules = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
        int w = modules.getWidth();
        int h = modules.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = modules.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        canvas.drawBitmap(Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888), (width - w) / 2f, (height - h) / 2f, null);
    }

    /** Shows a QR code of text in front of the cameras from now on; null takes it away. */
    public static void code(String text) {
        code = text;
    }

    /** The pattern in the reader's format, as the planes its next image will hold. */
    static Image.Plane[] planes(Bitmap bitmap, int format) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (format == ImageFormat.JPEG || format == ImageFormat.JPEG_R) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return new Image.Plane[] {new Plane(0, 0, out.toByteArray())};
        }
        int[] argb = new int[w * h];
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        if (format == ImageFormat.YUV_420_888) {
            byte[] y = new byte[w * h];
            byte[] u = new byte[(w / 2) * (h / 2)];
            byte[] v = new byte[(w / 2) * (h / 2)];
            for (int j = 0; j < h; j++) {
                for (int i = 0; i < w; i++) {
                    int p = argb[j * w + i];
                    int r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
                    y[j * w + i] = (byte) ((66 * r + 129 * g + 25 * b + 128 >> 8) + 16);
                    if (j % 2 == 0 && i % 2 == 0) {
                        int k = (j / 2) * (w / 2) + i / 2;
                        u[k] = (byte) ((-38 * r - 74 * g + 112 * b + 128 >> 8) + 128);
                        v[k] = (byte) ((112 * r - 94 * g - 18 * b + 128 >> 8) + 128);
                    }
                }
            }
            return new Image.Plane[] {new Plane(w, 1, y), new Plane(w / 2, 1, u), new Plane(w / 2, 1, v)};
        }
        // RAW and other single-plane formats: 16-bit samples of the green channel, little-endian as a sensor gives them.
        ByteBuffer samples = ByteBuffer.allocate(w * h * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        for (int p : argb) {
            samples.putShort((short) (((p >> 8) & 0xff) << 2));
        }
        return new Image.Plane[] {new Plane(w * 2, 2, samples.array())};
    }

    /** One plane of a stand-in image over a copy of its bytes. */
    static final class Plane extends Image.Plane {
        final int rowStride;
        final int pixelStride;
        final byte[] data;

        Plane(int rowStride, int pixelStride, byte[] data) {
            this.rowStride = rowStride;
            this.pixelStride = pixelStride;
            this.data = data;
        }

        @Override public int getRowStride() { return rowStride; }
        @Override public int getPixelStride() { return pixelStride; }
        @Override public ByteBuffer getBuffer() { return ByteBuffer.wrap(data); }
    }

    /** The ImageReader behind one of Robolectric's reader surfaces, or null for another surface. */
    static ImageReader readerOf(Surface surface) {
        if (!surface.getClass().getName().endsWith("ShadowImageReader$FakeSurface")) return null;
        ShadowImageReader reader = ReflectionHelpers.getField(surface, "this$0");
        return ReflectionHelpers.getField(reader, "imageReader");
    }

    /** Draws frame into every target of request. */
    static void expose(CaptureRequest request, int frame) {
        for (Surface target : request.getTargets()) {
            ImageReader reader = readerOf(target);
            String label = templateName(request);
            if (reader != null) {
                Image.Plane[] planes = planes(pattern(reader.getWidth(), reader.getHeight(), frame, label), reader.getImageFormat());
                synchronized (PENDING) {
                    PENDING.computeIfAbsent(reader, r -> new ArrayDeque<>()).add(planes);
                }
                // Robolectric's reader surface queues one image per posted canvas and tells the listener.
                Canvas canvas = target.lockCanvas(null);
                target.unlockCanvasAndPost(canvas);
                continue;
            }
            // A Surface made from a SurfaceTexture is named after it.
            Object name = ReflectionHelpers.getField(target, "mName");
            synchronized (PREVIEW) {
                for (SurfaceTexture texture : PREVIEW.keySet()) {
                    if (texture.toString().equals(name)) {
                        PREVIEW.put(texture, new Object[] {frame, label});
                        // A device's TextureView redraws when its texture gets a frame.
                        TextureView view = VIEWS.get(texture);
                        if (view != null) view.postInvalidate();
                        break;
                    }
                }
            }
        }
    }

    static String templateName(CaptureRequest request) {
        Integer af = request.get(CaptureRequest.CONTROL_AF_MODE);
        return request.getTag() == null ? "preview af=" + af : "still af=" + af;
    }

    /**
     * The result of frame on camera: converged AE; the request's AF mode, and the lens focused on
     * the subject (AF focused) or at its closest focus when the subject is nearer (AF unfocused);
     * the sensor timestamp.
     */
    static TotalCaptureResult result(CaptureRequest request, long timestamp, int frame, String camera) {
        Integer afMode = request.get(CaptureRequest.CONTROL_AF_MODE);
        int mode = afMode == null ? 4 : afMode;
        float closest = MIN_FOCUS.getOrDefault(camera, 10f);
        boolean focused = subject <= closest;
        int afState = mode == 0 ? CaptureResult.CONTROL_AF_STATE_INACTIVE
            : mode == 1 ? (focused ? CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED : CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED)
            : focused ? CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED : CaptureResult.CONTROL_AF_STATE_PASSIVE_UNFOCUSED;
        return TotalCaptureResultBuilder.newBuilder()
            .set(CaptureResult.CONTROL_AF_MODE, mode)
            .set(CaptureResult.CONTROL_AF_STATE, afState)
            .set(CaptureResult.CONTROL_AE_STATE, CaptureResult.CONTROL_AE_STATE_CONVERGED)
            .set(CaptureResult.LENS_FOCUS_DISTANCE, Math.min(subject, closest))
            .set(CaptureResult.SENSOR_TIMESTAMP, timestamp)
            .setSequenceId(frame)
            .build();
    }

    /**
     * An open camera that, while refuse is set, reports the refusal instead of configuring a
     * session, as a device does when another app takes the camera: onError with the matching
     * CameraDevice.StateCallback code (camera in use, too many cameras in use, camera disabled).
     */
    @Implements(CameraDeviceImpl.class)
    public static class Device extends ShadowCameraDeviceImpl {
        @RealObject CameraDeviceImpl device;

        @Implementation
        @Override
        protected void createCaptureSession(SessionConfiguration config) throws CameraAccessException {
            int reason = refusal;
            if (reason == 0) {
                super.createCaptureSession(config);
                return;
            }
            int error = reason == CameraAccessException.CAMERA_DISABLED ? CameraDevice.StateCallback.ERROR_CAMERA_DISABLED
                : reason == CameraAccessException.MAX_CAMERAS_IN_USE ? CameraDevice.StateCallback.ERROR_MAX_CAMERAS_IN_USE
                : reason == CameraAccessException.CAMERA_IN_USE ? CameraDevice.StateCallback.ERROR_CAMERA_IN_USE
                : CameraDevice.StateCallback.ERROR_CAMERA_DEVICE;
            CameraDevice.StateCallback callback = ReflectionHelpers.getField(device, "mDeviceCallback");
            Executor executor = ReflectionHelpers.getField(device, "mDeviceExecutor");
            executor.execute(() -> callback.onError(device, error));
        }
    }

    /** A capture session whose requests produce frames and results. */
    @Implements(CameraCaptureSessionImpl.class)
    public static class Session extends ShadowCameraCaptureSessionImpl {
        @RealObject CameraCaptureSessionImpl session;
        private Runnable repeating;
        private boolean closed;

        @Implementation
        @Override
        protected int capture(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
            int frame = nextFrame();
            lastCapture = request;
            handlerOf(handler).post(() -> deliver(request, callback, frame));
            return frame;
        }

        /** A burst is its requests captured one after another, a frame each. */
        @Implementation
        protected int captureBurst(List<CaptureRequest> requests, CameraCaptureSession.CaptureCallback callback, Handler handler) {
            int frame = 0;
            for (CaptureRequest request : requests) {
                frame = capture(request, callback, handler);
            }
            return frame;
        }

        @Implementation
        @Override
        protected int setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
            Handler target = handlerOf(handler);
            lastRepeating = request;
            synchronized (this) {
                if (repeating != null) target.removeCallbacks(repeating);
                repeating = new Runnable() {
                    @Override
                    public void run() {
                        synchronized (Session.this) {
                            if (closed || repeating != this) return;
                        }
                        deliver(request, callback, nextFrame());
                        target.postDelayed(this, 100);
                    }
                };
                target.post(repeating);
            }
            return frameNumber;
        }

        @Implementation
        @Override
        protected void close() {
            synchronized (this) {
                closed = true;
                repeating = null;
            }
            super.close();
        }

        private void deliver(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, int frame) {
            synchronized (this) {
                if (closed) return;
            }
            long timestamp = SystemClock.elapsedRealtimeNanos();
            if (callback != null) callback.onCaptureStarted(session, request, timestamp, frame);
            expose(request, frame);
            if (callback != null) callback.onCaptureCompleted(session, request, result(request, timestamp, frame, session.getDevice().getId()));
        }

        private static synchronized int nextFrame() {
            return ++frameNumber;
        }

        private static Handler handlerOf(Handler handler) {
            return handler != null ? handler : new Handler(Looper.getMainLooper());
        }
    }

    /**
     * An ImageReader whose surface takes the frames: Robolectric's plain reader, also where its
     * native graphics would give a native reader that cannot hold JPEG frames.
     */
    @Implements(ImageReader.class)
    public static class Reader extends ShadowImageReader {}

    /** An image of a reader: its planes hold the frame drawn for it. */
    @Implements(className = "android.media.ImageReader$SurfaceImage")
    public static class SurfaceImage extends ShadowImageReader.ShadowSurfaceImage {
        @RealObject Image image;
        private Image.Plane[] planes;

        @Implementation
        protected Image.Plane[] getPlanes() {
            if (planes == null) {
                ImageReader reader = ReflectionHelpers.getField(image, "this$0");
                synchronized (PENDING) {
                    ArrayDeque<Image.Plane[]> queue = PENDING.get(reader);
                    planes = queue == null ? null : queue.poll();
                }
                if (planes == null) planes = new Image.Plane[0];
            }
            return planes.clone();
        }
    }

    /**
     * A TextureView that gets its SurfaceTexture on its first draw, draws the camera's latest frame
     * and copies it into getBitmap's bitmap.
     */
    @Implements(TextureView.class)
    public static class Preview extends ShadowTextureView {
        @RealObject TextureView view;

        @Implementation
        protected void draw(Canvas canvas) {
            SurfaceTexture texture = view.getSurfaceTexture();
            if (texture == null && view.isAttachedToWindow() && view.getWidth() > 0 && view.getHeight() > 0) {
                texture = new SurfaceTexture(false);
                texture.setDefaultBufferSize(view.getWidth(), view.getHeight());
                ReflectionHelpers.setField(view, "mSurface", texture);
                synchronized (PREVIEW) {
                    PREVIEW.put(texture, null);
                    VIEWS.put(texture, view);
                }
                TextureView.SurfaceTextureListener listener = view.getSurfaceTextureListener();
                if (listener != null) listener.onSurfaceTextureAvailable(texture, view.getWidth(), view.getHeight());
            }
            // Drawn in software (a screenshot), a TextureView, a hardware layer, shows its drawing
            // cache, which a redraw into a display list (Compose records its layers even for a
            // software drawing) marks valid again: drop it, so the software drawing shows this frame.
            if (canvas.isHardwareAccelerated()) view.destroyDrawingCache();
            drawFrame(canvas, view.getWidth(), view.getHeight(), texture);
        }

        /** The latest frame at the bitmap's size, as a device copies it from the texture. */
        @Implementation
        protected Bitmap getBitmap(Bitmap bitmap) {
            SurfaceTexture texture = view.getSurfaceTexture();
            if (bitmap != null && texture != null) drawFrame(new Canvas(bitmap), bitmap.getWidth(), bitmap.getHeight(), texture);
            return bitmap;
        }

        private static void drawFrame(Canvas canvas, int width, int height, SurfaceTexture texture) {
            Object[] frame;
            synchronized (PREVIEW) {
                frame = texture == null ? null : PREVIEW.get(texture);
            }
            // Black until the first frame, as a device's TextureView shows no content.
            canvas.drawColor(Color.BLACK);
            if (frame != null) {
                drawPattern(canvas, width, height, (Integer) frame[0], (String) frame[1]);
            }
        }
    }
}
