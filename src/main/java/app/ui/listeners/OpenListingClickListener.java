/*
 * Leaves the camera screen for the listing screen when tapped. It stops SoundService, starts
 * ListingActivity with the extra FromVideo set to true, and then finishes CameraActivity so that
 * screen does not stay behind.
 */
package app.ui.listeners;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import com.calmezo.prank.video.SoundService;
import com.calmezo.prank.video.activity.CameraActivity;
import com.calmezo.prank.video.activity.ListingActivity;

public class OpenListingClickListener implements View.OnClickListener {

    public final CameraActivity activity;

    public OpenListingClickListener(final CameraActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(final View v) {
        this.activity.stopService(new Intent(this.activity, SoundService.class));
        Intent intent = new Intent(this.activity.getApplicationContext(), ListingActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing ListingActivity in the
        // task, and FLAG_ACTIVITY_NO_HISTORY keeps the listing off the back stack once the user
        // leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("FromVideo", true);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
