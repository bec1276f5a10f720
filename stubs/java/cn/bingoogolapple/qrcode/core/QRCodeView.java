// Stand-in for the BGA QR-code library (cn.bingoogolapple.qrcode, no registry here serves it): the
// scanner view. It shows the back camera's preview under a scan box, reads preview frames (via the
// subclass's processData) while spotting, and tells its Delegate the first code read, the frame's
// light turning dark or bright, and a camera that can't open. Written from the callers.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class QRCodeView extends FrameLayout implements Camera.PreviewCallback {

    /** What the scanner tells its screen (on the main thread). */
    public interface Delegate {
        /** A code was read; spotting stops until startSpot(). */
        void onScanQRCodeSuccess(String result);

        /** The camera picture turned dark (true) or bright again (false). */
        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    /** Mean luminance (0-255) below which the picture counts as dark. */
    private static final int DARK_LUMINANCE = 60;

    private final SurfaceView preview;
    private final ScanBoxView scanBoxView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService decodeExecutor;
    private Delegate delegate;
    private Camera camera;
    private boolean surfaceReady;
    private boolean previewing;
    private volatile boolean spotting;
    private volatile boolean decoding;
    private boolean dark;

    public QRCodeView(Context context) {
        this(context, null);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        preview = new SurfaceView(context);
        preview.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceReady = true;
                startPreview();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceReady = false;
                stopPreview();
            }
        });
        scanBoxView = new ScanBoxView(context);
        scanBoxView.setVisibility(View.INVISIBLE);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    /** Opens the back camera and shows its picture (no reading yet). */
    public void startCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open(backCameraId());
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            if (delegate != null) {
                delegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        camera.setPreviewCallback(this);
        startPreview();
    }

    private static int backCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        return 0;
    }

    private void startPreview() {
        if (camera == null || !surfaceReady || previewing) {
            return;
        }
        try {
            camera.setPreviewDisplay(preview.getHolder());
            camera.setDisplayOrientation(90);
            camera.startPreview();
            previewing = true;
        } catch (IOException | RuntimeException e) {
            if (delegate != null) {
                delegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    private void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
        }
        previewing = false;
    }

    /** Stops reading and releases the camera. */
    public void stopCamera() {
        stopSpot();
        if (camera != null) {
            stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    /** Reads frames until a code is found (opening the camera if it isn't open). */
    public void startSpot() {
        spotting = true;
        if (camera == null) {
            startCamera();
        }
    }

    /** startSpot, with the scan box shown. */
    public void startSpotAndShowRect() {
        scanBoxView.setVisibility(View.VISIBLE);
        startSpot();
    }

    public void stopSpot() {
        spotting = false;
    }

    /** Releases everything; the view is not used again. */
    public void onDestroy() {
        stopCamera();
        delegate = null;
        if (decodeExecutor != null) {
            decodeExecutor.shutdownNow();
            decodeExecutor = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (data == null || camera == null) {
            return;
        }
        Camera.Size size;
        try {
            size = camera.getParameters().getPreviewSize();
        } catch (RuntimeException e) {
            return;
        }
        if (size == null || size.width <= 0 || size.height <= 0 || data.length < size.width * size.height) {
            return;
        }
        final int width = size.width;
        final int height = size.height;
        checkBrightness(data, width * height);
        if (!spotting || decoding) {
            return;
        }
        decoding = true;
        final byte[] frame = data.clone();
        if (decodeExecutor == null) {
            decodeExecutor = Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "QRCodeView-decode");
                t.setDaemon(true);
                return t;
            });
        }
        decodeExecutor.execute(() -> {
            final String result = processData(frame, width, height);
            mainHandler.post(() -> {
                decoding = false;
                if (result != null && spotting) {
                    spotting = false;
                    if (delegate != null) {
                        delegate.onScanQRCodeSuccess(result);
                    }
                }
            });
        });
    }

    /** Tells the delegate when the frame's mean luminance crosses into dark or back. */
    private void checkBrightness(byte[] data, int pixels) {
        long sum = 0;
        int samples = 0;
        for (int i = 0; i < pixels; i += 16) {
            sum += data[i] & 0xFF;
            samples++;
        }
        boolean isDark = samples > 0 && sum / samples < DARK_LUMINANCE;
        if (isDark != dark) {
            dark = isDark;
            if (delegate != null) {
                delegate.onCameraAmbientBrightnessChanged(isDark);
            }
        }
    }

    /** The text of the code in one frame (width x height luminance first), or null. */
    protected abstract String processData(byte[] data, int width, int height);
}
