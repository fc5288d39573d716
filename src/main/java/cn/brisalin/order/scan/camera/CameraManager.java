/*
 * Wraps android.hardware.Camera for the scan screen. Callers run openDriver, startPreview and
 * requestPreviewFrame, then later stopPreview and closeDriver. Every method except openDriver does
 * nothing while no camera is open. openDriver stores the preview size that buildLuminanceSource
 * needs to turn each NV21 frame upright in portrait. The frame is then cropped to the framing
 * rect, scaled from screen pixels to frame pixels.
 */
package cn.brisalin.order.scan.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * Opens the back camera on the scan screen's SurfaceView and hands out its preview frames. The
 * framing rect is a centred square, three quarters of the screen's shorter side. In portrait the
 * camera's landscape frames are turned a quarter clockwise, so they match the screen.
 */
public final class CameraManager {

    private final Context context;

    /**
     * Null until openDriver, and null again after closeDriver.
     */
    private Camera camera;

    /**
     * Computed on first use and then kept, so a later change of display size leaves the old rect.
     */
    private Rect framingRect;

    /**
     * Set in openDriver; buildLuminanceSource must not run before it.
     */
    private Camera.Size previewSize;

    public CameraManager(Context context) {
        this.context = context;
    }

    private boolean isPortrait() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // A square screen counts as landscape.
        return metrics.widthPixels < metrics.heightPixels;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        // Camera.open with no argument opens the first back camera and returns null when there is
        // none.
        camera = Camera.open();
        if (camera == null) {
            throw new IOException("no back camera");
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous focus is set only where it is supported; otherwise the camera's own focus
        // mode stays.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        // The camera's current preview size is kept as is; nothing here changes it.
        previewSize = parameters.getPreviewSize();
        // 90 turns the landscape preview upright on a portrait screen. This affects only the
        // display, not the frame bytes, which is why buildLuminanceSource rotates them itself.
        camera.setDisplayOrientation(isPortrait() ? 90 : 0);
        camera.setPreviewDisplay(holder);
    }

    public void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public void stopPreview() {
        if (camera != null) {
            // The frame callback is removed before stopping, so no frame is delivered after this.
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
    }

    /**
     * Every preview frame goes to the callback until stopPreview.
     */
    public void requestPreviewFrame(Camera.PreviewCallback callback) {
        if (camera != null) {
            camera.setPreviewCallback(callback);
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            // Cleared so that the null checks in the other methods skip a released camera.
            camera = null;
        }
    }

    /**
     * In screen coordinates, which ViewfinderView draws.
     */
    public Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // On a 1080x1920 screen, size is 810, left is 135 and top is 555.
            int size = Math.min(metrics.widthPixels, metrics.heightPixels) * 3 / 4;
            int left = (metrics.widthPixels - size) / 2;
            int top = (metrics.heightPixels - size) / 2;
            framingRect = new Rect(left, top, left + size, top + size);
        }
        return framingRect;
    }

    /**
     * The luminance of the part of a preview frame (NV21) under the framing rect, turned like the
     * screen.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data) {
        int width = previewSize.width;
        int height = previewSize.height;
        byte[] frame = data;
        if (isPortrait()) {
            // Only the Y plane, the first width*height bytes of NV21, is rotated; the chroma bytes
            // after it are dropped.
            frame = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixel (x, y) moves to row x, column height-1-y, a quarter turn clockwise.
                    // For example, in a 4x2 frame the top-left pixel lands at index 1, the end of
                    // the first turned row.
                    frame[x * height + height - 1 - y] = data[y * width + x];
                }
            }
            // Width and height swap to describe the turned frame.
            width = previewSize.height;
            height = previewSize.width;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Rect rect = getFramingRect();
        // Each edge is scaled by its own axis ratio. On a 1080x1920 screen with a turned 720x1280
        // frame, left 135 becomes 90 and top 555 becomes 370, and the 810 square becomes 540 by
        // 540. false means the data is not mirrored.
        return new PlanarYUVLuminanceSource(frame, width, height,
                rect.left * width / metrics.widthPixels, rect.top * height / metrics.heightPixels,
                rect.width() * width / metrics.widthPixels, rect.height() * height / metrics.heightPixels, false);
    }
}
