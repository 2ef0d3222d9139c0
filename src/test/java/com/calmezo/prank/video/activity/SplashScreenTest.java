/*
 * Checks the splash launched from the manifest. It must set up its three static interstitials, add
 * one to the stored start count and keep the window in sticky immersive mode. After two seconds it
 * must start the first screen and finish.
 */
package com.calmezo.prank.video.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.prefs.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /**
     * Mask of the three flags that together mean sticky immersive full screen. The checks compare
     * only these bits.
     */
    private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    @Test
    public void launcherStartsSplashWhichCountsTheStartAndHandsOverToTheFirstScreen() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceHelper prefs = new PreferenceHelper(app);
        // Seeding 2 shows that the splash adds exactly one per start, giving 3.
        prefs.editor.putInt("ShowRate_Count", 2).commit();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();

        assertNotNull(SplashScreen.splashInterstitial);
        assertNotNull(SplashScreen.secondInterstitial);
        assertNotNull(SplashScreen.thirdInterstitial);
        assertEquals(3, prefs.sharedPreferences.getInt("ShowRate_Count", 0));
        View decor = splash.getWindow().getDecorView();
        assertEquals(IMMERSIVE, decor.getSystemUiVisibility() & IMMERSIVE);
        // The bars come back: the listener hides them again.
        decor.setSystemUiVisibility(0);
        // Clearing the flags and dispatching the change mimics the bars coming back. The splash's
        // listener must restore all three flags.
        decor.dispatchSystemUiVisibilityChanged(0);
        assertEquals(IMMERSIVE, decor.getSystemUiVisibility() & IMMERSIVE);

        // At 1900 ms nothing has started, and the extra 100 ms up to 2000 ms starts the first
        // screen. This pins the delay between those two bounds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(CallFristActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
