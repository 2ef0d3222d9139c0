package app.popup;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.prefs.PreferenceHelper;

import com.calmezo.prank.video.activity.CallFristActivity;
import com.calmezo.prank.video.activity.ListingActivity;
import com.calmezo.prank.video.activity.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RepeatedRateDialogFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final PreferenceHelper prefs = new PreferenceHelper(app);

    /** Launcher → splash → first screen's Start → the listing. */
    private ListingActivity open() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        CallFristActivity first = Robolectric.buildActivity(CallFristActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        ((ViewGroup) ((ViewGroup) first.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        ListingActivity listing = Robolectric.buildActivity(ListingActivity.class, shadowOf(first).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(listing).clearNextStartedActivities();
        return listing;
    }

    private AlertDialog click(ListingActivity listing, int button) {
        DialogFragment rate = (DialogFragment) listing.getSupportFragmentManager().findFragmentByTag("rate_us");
        AlertDialog dialog = (AlertDialog) rate.getDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void rateOpensTheStoreAndStopsTheAsking() {
        prefs.editor.putInt("ShowRate_Count", 2).commit();
        ListingActivity listing = open();
        AlertDialog dialog = click(listing, DialogInterface.BUTTON_POSITIVE);
        assertFalse(prefs.sharedPreferences.getBoolean("ShowRate_popup", true));
        Intent store = shadowOf(listing).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.calmezo.prank.video", store.getDataString());
        assertFalse(dialog.isShowing());
        assertNull(open().getSupportFragmentManager().findFragmentByTag("rate_us"));
    }

    @Test
    public void laterOnlyClosesItAndTheNextStartAsksAgain() {
        prefs.editor.putInt("ShowRate_Count", 2).commit();
        ListingActivity listing = open();
        AlertDialog dialog = click(listing, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(listing).getNextStartedActivity());
        assertTrue(prefs.sharedPreferences.getBoolean("ShowRate_popup", true));
        assertFalse(listing.isFinishing());
        click(open(), DialogInterface.BUTTON_NEGATIVE);
    }
}
