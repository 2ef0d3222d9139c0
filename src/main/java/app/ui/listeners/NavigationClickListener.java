/*
 * Closes Main_Activity on a navigation tap. The exit animation is replaced with the platform's
 * slide-in-left and slide-out-right pair, applied right after finish.
 */
package app.ui.listeners;

import android.view.View;

import com.calmezo.prank.video.activity.Main_Activity;

public class NavigationClickListener implements View.OnClickListener {

    public final Main_Activity activity;

    public NavigationClickListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View view) {
        activity.finish();
        activity.overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
    }
}
