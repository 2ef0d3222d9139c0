/*
 * Click handler that forwards every click on its view to the activity's switchCamera, whichever
 * view was clicked.
 */
package app.ads;

import android.view.View;

import com.calmezo.prank.video.FakeCall.Activity.FakeCallActivity;

public class FakeCallClickListener implements View.OnClickListener {

    public final FakeCallActivity activity;

    public FakeCallClickListener(FakeCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.switchCamera();
    }
}
