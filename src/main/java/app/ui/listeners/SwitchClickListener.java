/*
 * Forwards a tap to VideoActivity.switchCamera, keeping no state of its own.
 */
package app.ui.listeners;

import android.view.View;

import com.calmezo.prank.video.activity.VideoActivity;

public class SwitchClickListener implements View.OnClickListener {

    public final VideoActivity activity;

    public SwitchClickListener(final VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        this.activity.switchCamera();
    }
}
