// Stand-in for me.dm7.barcodescanner (zxing scanner view), which no registry here serves.
// Shows the camera preview under a view finder and decodes each preview frame it is given with ZXing core;
// the first code found goes to the result handler and the preview pauses until resumeCameraPreview.
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.List;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.core.ViewFinderView;

public class ZXingScannerView extends FrameLayout implements Camera.PreviewCallback, SurfaceHolder.Callback {
    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private static final String TAG = "ZXingScannerView";
    private final SurfaceView preview;
    private final IViewFinder viewFinder;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ResultHandler resultHandler;
    private Camera camera;
    private boolean autoFocus = true;
    private boolean surfaceReady;
    private boolean previewing;

    public ZXingScannerView(Context context) {
        super(context);
        preview = new SurfaceView(context);
        preview.getHolder().addCallback(this);
        addView(preview);
        viewFinder = createViewFinderView(context);
        if (viewFinder instanceof View) {
            addView((View) viewFinder);
        }
    }

    protected IViewFinder createViewFinderView(Context context) {
        return new ViewFinderView(context);
    }

    public void setResultHandler(ResultHandler handler) {
        resultHandler = handler;
    }

    public void setAutoFocus(boolean state) {
        autoFocus = state;
        if (camera != null) {
            applyFocusMode();
        }
    }

    public void startCamera() {
        if (camera != null) {
            return;
        }
        try {
            // This stub opens the camera on the calling thread, whereas the library opens it on a
            // background handler thread.
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.w(TAG, "camera unavailable", e);
        }
        if (camera == null) {
            return;
        }
        applyFocusMode();
        viewFinder.setupViewFinder();
        if (surfaceReady) {
            startPreview();
        }
    }

    public void stopCamera() {
        if (camera != null) {
            stopCameraPreview();
            camera.release();
            camera = null;
        }
    }

    public void stopCameraPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    public void resumeCameraPreview(ResultHandler handler) {
        resultHandler = handler;
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(this);
        } else if (camera != null && surfaceReady) {
            startPreview();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        if (resultHandler == null || data == null || frameCamera == null) {
            return;
        }
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        Result result = decode(data, size.width, size.height);
        if (result == null) {
            frameCamera.setOneShotPreviewCallback(this);
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(result);
        } else {
            mainHandler.post(() -> deliver(result));
        }
    }

    /** Decodes one NV21 preview frame (its luminance plane); null when it holds no code. */
    protected Result decode(byte[] data, int width, int height) {
        // This stub decodes the whole frame as delivered, whereas the library crops it to the
        // framing rectangle, rotates portrait frames and retries with the inverted luminance.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    private void deliver(Result result) {
        ResultHandler handler = resultHandler;
        resultHandler = null;
        stopCameraPreview();
        if (handler != null) {
            handler.handleResult(result);
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(preview.getHolder());
        } catch (IOException e) {
            Log.w(TAG, "preview display unavailable", e);
            return;
        }
        camera.startPreview();
        previewing = true;
        camera.setOneShotPreviewCallback(this);
    }

    private void applyFocusMode() {
        Camera.Parameters parameters = camera.getParameters();
        // This stub only sets a focus mode, whereas the library's preview starts autofocus itself
        // on a repeating timer.
        String mode = autoFocus ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : Camera.Parameters.FOCUS_MODE_FIXED;
        List<String> modes = parameters.getSupportedFocusModes();
        if (modes != null && modes.contains(mode)) {
            parameters.setFocusMode(mode);
            camera.setParameters(parameters);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null && !previewing) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        stopCameraPreview();
    }
}
