/*
 * Drives the rate dialog that a listing opened by ListingActivityTest.open shows under the tag
 * rate_us, with ShowRate_Count set to 2 beforehand. click asserts that the dialog is showing,
 * presses one of its buttons and runs the pending main-looper work. Rate must store ShowRate_popup
 * as false, start a store view intent, close the dialog and leave the next listing without the
 * dialog. Later must only close it: no intent, the flag untouched, the listing still open, and the
 * next listing showing the dialog again.
 */
package app.popup;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.prefs.PreferenceHelper;

import com.calmezo.prank.video.activity.ListingActivity;
import com.calmezo.prank.video.activity.ListingActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RepeatedRateDialogFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This uses the same preferences file the app reads, so the count written here reaches the
     * listing.
     */
    private final PreferenceHelper prefs = new PreferenceHelper(app);

    private AlertDialog click(ListingActivity listing, int button) {
        DialogFragment rate = (DialogFragment) listing.getSupportFragmentManager().findFragmentByTag("rate_us");
        AlertDialog dialog = (AlertDialog) rate.getDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        // Runs the work the click posted to the main looper, such as the dismissal, before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void rateOpensTheStoreAndStopsTheAsking() {
        prefs.editor.putInt("ShowRate_Count", 2).commit();
        ListingActivity listing = ListingActivityTest.open();
        AlertDialog dialog = click(listing, DialogInterface.BUTTON_POSITIVE);
        assertFalse(prefs.sharedPreferences.getBoolean("ShowRate_popup", true));
        Intent store = shadowOf(listing).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.calmezo.prank.video", store.getDataString());
        assertFalse(dialog.isShowing());
        // A fresh listing finds the flag false and adds no rate_us fragment.
        assertNull(ListingActivityTest.open().getSupportFragmentManager().findFragmentByTag("rate_us"));
    }

    @Test
    public void laterOnlyClosesItAndTheNextStartAsksAgain() {
        prefs.editor.putInt("ShowRate_Count", 2).commit();
        ListingActivity listing = ListingActivityTest.open();
        AlertDialog dialog = click(listing, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(listing).getNextStartedActivity());
        assertTrue(prefs.sharedPreferences.getBoolean("ShowRate_popup", true));
        assertFalse(listing.isFinishing());
        // click asserts that the dialog is showing, so this proves the next start asks again.
        click(ListingActivityTest.open(), DialogInterface.BUTTON_NEGATIVE);
    }
}
