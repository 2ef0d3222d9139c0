/*
 * Keeps the window in sticky immersive fullscreen. Whenever the system reports a visibility change
 * with the system bars back, it reapplies the hiding flags to the decor view it was given.
 */
package app.ui.listeners;

import android.view.View;

import com.calmezo.prank.video.activity.SplashScreen;

public class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

    public final View view;

    public UiVisibilityListener(SplashScreen activity, View decorView) {
        this.view = decorView;
    }

    @Override public void onSystemUiVisibilityChange(int visibility) {
        // Acts only when the FULLSCREEN bit is clear in the new flags; while it is still set, the
        // window is already fullscreen and nothing is reapplied.
        if((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            view.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
