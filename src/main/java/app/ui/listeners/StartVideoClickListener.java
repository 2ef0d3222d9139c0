/*
 * Starts VideoActivity from the camera screen when tapped. It first stops SoundService and sets
 * returnToMain on CameraActivity, and it leaves the camera screen running underneath.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.calmezo.prank.video.SoundService;
import com.calmezo.prank.video.activity.CameraActivity;
import com.calmezo.prank.video.activity.VideoActivity;

public class StartVideoClickListener implements View.OnClickListener {

    public final CameraActivity activity;

    public StartVideoClickListener(final CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        this.activity.stopService(new Intent(this.activity, SoundService.class));
        this.activity.returnToMain = true;
        this.activity.startActivity(new Intent(this.activity.getApplicationContext(), VideoActivity.class));
    }
}
