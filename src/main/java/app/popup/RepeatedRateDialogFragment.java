/*
 * Builds the two-button rate dialog. Rate writes ShowRate_popup as false into the shared
 * preferences file, then passes the click to RateAppClickListener2 along with the host activity
 * and this fragment's dialog. Later is given no listener, so it only closes the dialog and leaves
 * the stored flag as it was.
 */
package app.popup;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.prefs.PreferenceHelper;
import app.ui.listeners.RateAppClickListener2;

import com.calmezo.prank.video.activity.ListingActivity;

/**
 * Asks for a rating on each start of the listing until the user rates.
 */
public class RepeatedRateDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setTitle("Rate us")
                .setMessage("Enjoying the prank calls? Please rate the app.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Once rated, ListingActivity stops asking.
                        PreferenceHelper preferences = new PreferenceHelper(requireContext());
                        preferences.editor.putBoolean("ShowRate_popup", false);
                        // commit writes synchronously, so the flag is stored before the rating
                        // click below runs.
                        preferences.editor.commit();
                        // The cast requires a ListingActivity as host; any other activity makes
                        // this click throw.
                        new RateAppClickListener2((ListingActivity) requireActivity(), getDialog()).onClick(null);
                    }
                })
                .setNegativeButton("Later", null)
                .create();
    }
}
