/*
 * Shows a camera's live preview on a SurfaceView. surfaceCreated attaches the stored camera to the
 * new surface and starts it, while each surfaceChanged goes through startPreview, which stops the
 * running preview, swaps in the given camera and restarts it on this holder. The holder and camera
 * fields are shared by all callbacks, so the camera must be set before the surface appears.
 */
package app.prank;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    public SurfaceHolder holder;
    public Camera camera;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.holder = this.getHolder();
        this.camera = camera;
        this.holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    public void startPreview(Camera camera) {
        // Before the surface exists there is nothing to draw on, so the call does nothing.
        if (this.holder.getSurface() == null) {
            return;
        }

        try {
            // Stopping first is needed before changing the display; any exception, including a
            // null camera, is swallowed.
            this.camera.stopPreview();
        } catch (Exception e) {
            // ignore: tried to stop a non-existent preview
        }

        // start preview with new settings
        this.setCamera(camera);

        try {
            // The display must be set before startPreview, or the frames have nowhere to go.
            this.camera.setPreviewDisplay(holder);
            this.camera.startPreview();

        } catch (Exception e) {
            Log.d(VIEW_LOG_TAG, "Error starting camera preview: " + e.getMessage());
        }
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    /**
     * Runs after every size or format change, including once right after creation, so the preview
     * is restarted each time.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {

        startPreview(camera);
    }
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // A camera passed as null at construction is simply skipped here.
            if (camera != null) {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            }
        } catch (IOException e) {
            Log.d(VIEW_LOG_TAG, "Error setting camera preview: " + e.getMessage());
        }
    }
    /**
     * Does not stop or release the camera; its owner must do that.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
