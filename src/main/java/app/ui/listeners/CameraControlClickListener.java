/*
 * Forwards a tap to CameraActivity.switchCamera, holding no state of its own.
 */
package app.ui.listeners;

import android.view.View;

import com.calmezo.prank.video.activity.CameraActivity;

public class CameraControlClickListener implements View.OnClickListener {

    public final CameraActivity activity;

    public CameraControlClickListener(final CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public void onClick(final View v) {
        this.activity.switchCamera();
    }
}
