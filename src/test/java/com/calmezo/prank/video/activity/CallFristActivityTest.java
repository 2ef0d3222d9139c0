/*
 * Checks the first screen after the splash. open launches through the package's launcher intent,
 * lets the splash start its next screen, and builds that screen from the started intent. The tests
 * check that Start opens ListingActivity and finishes, and that a showing interstitial in
 * SplashScreen.splashInterstitial holds that until closed. They also check the exit dialog shown
 * on back. Rate opens the market URI, or the web page when only a browser resolves, and exit
 * finishes the screen.
 */
package com.calmezo.prank.video.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import com.calmezo.prank.video.FilledInterstitial;
import com.calmezo.prank.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CallFristActivityTest {

    /**
     * The web page address that rate falls back to when no app handles the market URI.
     */
    private static final String WEB = "http://play.google.com/store/apps/details?id=com.calmezo.prank.video";

    /** Launches the app and lets the splash hand over, as a user sees it. */
    private CallFristActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        // The splash starts its next screen only after main-looper time passes, so two seconds are
        // idled before reading what it started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return Robolectric.buildActivity(CallFristActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /**
     * Back shows the exit dialog. This returns the latest dialog after asserting that it is on
     * screen.
     */
    private Dialog back(CallFristActivity first) {
        first.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void startButtonOpensTheListingAndClosesThisScreen() {
        CallFristActivity first = open();
        // The Start button is found by position, as the first child of the content view's first
        // child. Its label confirms the right view was reached.
        Button start = (Button) ((ViewGroup) ((ViewGroup) first.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals("Start", start.getText().toString());
        start.performClick();
        assertEquals(ListingActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());
    }

    @Test
    public void aShownAdOpensTheListingOnceClosed() {
        CallFristActivity first = open();
        FilledInterstitial ad = new FilledInterstitial();
        // Assigned after open, so this is the ad held in the shared static when start runs.
        // start(null) calls the button's handler directly, with no view.
        SplashScreen.splashInterstitial = ad;
        first.start(null);
        assertNull(shadowOf(first).getNextStartedActivity());
        ad.close();
        assertEquals(ListingActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());
    }

    @Test
    public void exitDialogRateOpensTheStoreAppOrElseTheWebPage() {
        CallFristActivity first = open();
        Dialog dialog = back(first);
        dialog.findViewById(R.id.btn_rate).performClick();
        // Rate starts an ACTION_VIEW intent for the app's market URI and dismisses the dialog, but
        // the screen stays open.
        Intent market = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.calmezo.prank.video", market.getDataString());
        assertFalse(dialog.isShowing());
        assertFalse(first.isFinishing());

        // No store app: only a browser handles the web page.
        Application app = RuntimeEnvironment.getApplication();
        // With checkActivities(true), startActivity throws when no activity resolves the intent.
        // The market intent therefore fails, and only the web page intent has a resolver, the
        // browser entry added below.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(WEB)), browser);
        // A new dialog is needed because rate dismissed the previous one.
        dialog = back(first);
        dialog.findViewById(R.id.btn_rate).performClick();
        assertEquals(WEB, shadowOf(first).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void exitDialogExitClosesTheScreen() {
        CallFristActivity first = open();
        Dialog dialog = back(first);
        // Exit finishes the screen and dismisses the dialog.
        dialog.findViewById(R.id.btn_exit).performClick();
        assertTrue(first.isFinishing());
        assertFalse(dialog.isShowing());
    }
}
