/*
 * Toggles VideoActivity.enabledFlag on each tap and swaps showVideoButton's background to match.
 * The videocam-off icon goes with false and the videocam icon with true.
 */
package app.ui.listeners;

import android.view.View;

import com.calmezo.prank.video.R;
import com.calmezo.prank.video.activity.VideoActivity;

public class ShowVideoClickListener implements View.OnClickListener{

    public final VideoActivity activity;
    public ShowVideoClickListener(VideoActivity activity) {
        this.activity =activity;
    }

    @Override public void onClick(View view) {
        // The icon is chosen from the flag's old value, then the flag is flipped, so the two stay
        // paired.
        if(activity.enabledFlag){
            activity.showVideoButton.setBackgroundResource(R.drawable.ic_videocam_off_24px);
            activity.enabledFlag = false;
        }else{
            activity.showVideoButton
                    .setBackgroundResource(R.drawable.ic_videocam_24px);
            activity.enabledFlag = true;
        }
    }

}
