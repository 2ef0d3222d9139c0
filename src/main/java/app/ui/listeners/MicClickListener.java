/*
 * Toggles the microphone state on each tap by flipping VideoActivity.enabledFlag and swapping the
 * mic button's background. A true flag becomes false with the mic-off icon, and a false flag
 * becomes true with the mic-none icon.
 */
package app.ui.listeners;

import android.view.View;

import com.calmezo.prank.video.R;
import com.calmezo.prank.video.activity.VideoActivity;

public class MicClickListener implements View.OnClickListener {

    public final VideoActivity activity;

    public MicClickListener(final VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.enabledFlag) {
            activity.micButton.setBackgroundResource(R.drawable.ic_mic_off_24px);
            activity.enabledFlag = false;
        } else {
            activity.micButton.setBackgroundResource(R.drawable.ic_mic_none_24px);
            activity.enabledFlag = true;
        }
    }
}
