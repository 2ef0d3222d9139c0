/*
 * Drives the listing screen through Robolectric, reaching it the way a user would from the
 * launcher so that whatever the splash and first screen set up is already in place. Each test
 * calls open(), clicks views, then reads the results back from the shadows: started intents, saved
 * preferences, scheduled alarms, requested permissions and shown dialogs. The cards and presets
 * arrays are parallel, so index i of each describes the same card. The tests walk the two arrays
 * together, so their order and length must match the layout.
 */
package com.calmezo.prank.video.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;

import app.prefs.Permissions;
import app.prefs.PreferenceHelper;

import com.calmezo.prank.video.FakeCall.Activity.AddNewOneActivity;
import com.calmezo.prank.video.FilledInterstitial;
import com.calmezo.prank.video.FakeCall.Activity.MainActivity;
import com.calmezo.prank.video.R;
import com.calmezo.prank.video.utils.NotificationReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ListingActivityTest {

    /**
     * Shared Robolectric application. Preferences, alarms and permission grants set through it are
     * seen by every activity the tests build.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Card view ids in on-screen order. Card i is expected to save resource name vid(i+1), so
     * crd_one maps to vid1 and crd_ten to vid10.
     */
    private final int[] cards = {R.id.crd_one, R.id.crd_two, R.id.crd_three, R.id.crd_four, R.id.crd_five,
            R.id.crd_six, R.id.crd_seven, R.id.crd_eight, R.id.crd_nine, R.id.crd_ten};
    /**
     * Expected name and number saved for each card, indexed like cards. The trailing space in one
     * name is part of the expected value and must match exactly.
     */
    private final String[][] presets = {{"Liza", "98-100-598-1"}, {"Girl Friend", "98-000-598-2"}, {"Love", "98-100-800-3"},
            {"Baby", "98-100-708-4"}, {"Jassy", "98-100-500-5"}, {"Sweety", "98-100-500-6"},
            {"Beauty ", "98-100-078-7"}, {"GF", "98-100-998-8"}, {"Sheena", "98-100-999-9"}, {"Lucy", "98-100-000-0"}};

    /** Launcher → splash → first screen's Start → the listing, with whatever the splash queued drained. */
    public static ListingActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the launcher intent from the manifest, so the splash built here is the one the
        // manifest marks as launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        // Advances the main looper clock two seconds so the splash's delayed hand-off runs and its
        // next started activity is recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Builds the first screen from the exact intent the splash started, keeping any extras it
        // carried.
        CallFristActivity first = Robolectric.buildActivity(CallFristActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        ((ViewGroup) ((ViewGroup) first.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        ListingActivity listing = Robolectric.buildActivity(ListingActivity.class, shadowOf(first).getNextStartedActivity()).setup().get();
        // Runs tasks the listing posted during setup, such as ad load callbacks, before the test
        // goes on.
        shadowOf(Looper.getMainLooper()).idle();
        // Drops activities started during setup, so the first getNextStartedActivity in a test
        // returns only what its own click started.
        shadowOf(listing).clearNextStartedActivities();
        return listing;
    }

    /**
     * Clicks the view and returns the class name of the activity it started. If the click started
     * nothing, this throws NullPointerException and fails the test.
     */
    private String opened(ListingActivity listing, int id) {
        listing.findViewById(id).performClick();
        return shadowOf(listing).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Shadow of the system alarm manager, used to read back the alarms the listing scheduled.
     */
    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void eachCardSavesItsPresetAndOpensTheCall() {
        ListingActivity listing = open();
        PreferenceHelper prefs = new PreferenceHelper(app);
        // For i = 0, the crd_one click must open Main_Activity and leave Liza, her number and vid1
        // under both the image and video keys. Each later click overwrites the same four keys.
        for (int i = 0; i < cards.length; i++) {
            assertEquals(Main_Activity.class.getName(), opened(listing, cards[i]));
            assertEquals("vid" + (i + 1), prefs.sharedPreferences.getString("image_name", null));
            assertEquals("vid" + (i + 1), prefs.sharedPreferences.getString("Video", null));
            assertEquals(presets[i][0], prefs.sharedPreferences.getString("Name", null));
            assertEquals(presets[i][1], prefs.sharedPreferences.getString("Number", null));
        }
    }

    @Test
    public void aShownAdOpensThePresetOfTheTapThatShowedItOnceClosed() {
        ListingActivity listing = open();
        FilledInterstitial ad = new FilledInterstitial();
        // Puts an ad object into the static slot the listing consults on card taps, so a tap shows
        // the ad instead of navigating at once.
        SplashScreen.secondInterstitial = ad;
        PreferenceHelper prefs = new PreferenceHelper(app);
        for (int i = 0; i < cards.length; i++) {
            listing.findViewById(cards[i]).performClick();
            // While the ad is up nothing is started. The call screen opens only after close, and
            // the saved name still belongs to the card tapped, so the tap's preset is kept until
            // the ad is dismissed.
            assertNull(shadowOf(listing).getNextStartedActivity());
            ad.close();
            assertEquals(Main_Activity.class.getName(), shadowOf(listing).getNextStartedActivity().getComponent().getClassName());
            assertEquals(presets[i][0], prefs.sharedPreferences.getString("Name", null));
        }
    }

    @Test
    public void listAddAndMenuButtonsOpenTheirScreens() {
        ListingActivity listing = open();
        assertEquals(MainActivity.class.getName(), opened(listing, R.id.list));
        assertEquals(AddNewOneActivity.class.getName(), opened(listing, R.id.btnDownload));

        // The drawer toggle has no id, so the last ImageButton child of the toolbar is taken as
        // the menu button. If the toolbar has none, menu stays null and the click below fails.
        View menu = null;
        for (int i = 0; i < listing.toolbar.getChildCount(); i++) {
            if (listing.toolbar.getChildAt(i) instanceof ImageButton) menu = listing.toolbar.getChildAt(i);
        }
        menu.performClick();
        // The drawer opens by animation. Fifty steps of 20 ms give one second of looper time, and
        // computeScroll drives the drawer's scroller at each step until it reaches the open state.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            listing.drawerLayout.computeScroll();
        }
        assertTrue(listing.drawerLayout.isDrawerOpen(GravityCompat.START));
        View header = listing.navigationView.getHeaderView(0);
        assertEquals("Version 1.7", ((TextView) header.findViewById(R.id.tv_navigation_version)).getText().toString());
        assertEquals("Fake Video Call", ((TextView) header.findViewById(R.id.tv_navigation_title)).getText().toString());
    }

    @Test
    public void grantedPermissionsSetTheDailyReminderAtNinePm() {
        // Granting every permission before opening makes the listing skip the request and schedule
        // the reminder directly.
        shadowOf(app).grantPermissions(Permissions.PERMISSIONS);
        // Taken before open so the alarm time can be bounded: it must fall after this moment and
        // within one day of it.
        long before = System.currentTimeMillis();
        ListingActivity listing = open();
        assertNull(shadowOf(listing).getLastRequestedPermission());

        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_HALF_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // Together with the bound below, a trigger at 21:00:00 local time means the next nine in
        // the evening after the test started.
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertEquals(0, at.get(Calendar.SECOND));
        assertTrue(alarm.getTriggerAtMs() > before && alarm.getTriggerAtMs() <= before + AlarmManager.INTERVAL_DAY);
        // The alarm's PendingIntent must be a broadcast aimed at NotificationReceiver, which
        // NotificationReceiverTest fires.
        assertTrue(shadowOf(alarm.operation).isBroadcast());
        assertEquals(NotificationReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void askedPermissionsSetTheAlarmWhenGrantedAndCloseTheAppWhenRefused() {
        ListingActivity listing = open();
        // Without grants, open() leaves a request with code 1 for the whole
        // Permissions.PERMISSIONS array, and no alarm is scheduled yet.
        assertEquals(1, shadowOf(listing).getLastRequestedPermission().requestCode);
        assertArrayEquals(Permissions.PERMISSIONS, shadowOf(listing).getLastRequestedPermission().requestedPermissions);
        assertNull(alarms().getNextScheduledAlarm());

        int ok = PackageManager.PERMISSION_GRANTED, no = PackageManager.PERMISSION_DENIED;
        // When every result is granted, the alarm is scheduled just as in the granted-at-start
        // case.
        listing.onRequestPermissionsResult(1, Permissions.PERMISSIONS, new int[]{ok, ok, ok});
        assertNotNull(alarms().getNextScheduledAlarm());

        // A single denial, here the first entry, shows a non-cancelable Permission Denied dialog
        // instead of closing at once. Only its positive button finishes the listing, once the
        // looper runs.
        listing.onRequestPermissionsResult(1, Permissions.PERMISSIONS, new int[]{no, ok, ok});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Permission Denied!", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertFalse(listing.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(listing.isFinishing());
    }

    @Test
    public void rateDialogShowsFromTheThirdStart() {
        // Each open() passes through the splash again, which counts starts. The rate_us fragment
        // is absent on the first two opens and present on the third.
        assertNull(open().getSupportFragmentManager().findFragmentByTag("rate_us"));
        assertNull(open().getSupportFragmentManager().findFragmentByTag("rate_us"));
        assertNotNull(open().getSupportFragmentManager().findFragmentByTag("rate_us"));
    }

    @Test
    public void exitDialogRateFallsBackToTheWebPageAndExitClosesTheListing() {
        ListingActivity listing = open();
        // Makes startActivity fail unless the package manager resolves the intent, so a rate click
        // can only land on an intent registered here.
        shadowOf(app).checkActivities(true);
        String web = "http://play.google.com/store/apps/details?id=com.calmezo.prank.video";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only this view intent resolves, so the rate click can succeed only by starting the web
        // page.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);

        // Back opens the exit dialog instead of finishing. Rate dismisses the dialog and leaves
        // the listing open.
        listing.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_rate).performClick();
        assertEquals(web, shadowOf(listing).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
        assertFalse(listing.isFinishing());

        // A second back shows a fresh dialog. Exit both dismisses it and finishes the listing.
        listing.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_exit).performClick();
        assertTrue(listing.isFinishing());
        assertFalse(dialog.isShowing());
    }
}
