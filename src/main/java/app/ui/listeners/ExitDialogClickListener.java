/*
 * Handles the confirm tap of a ListingActivity exit dialog. It finishes the activity first and
 * then dismisses the dialog it was given.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.calmezo.prank.video.activity.ListingActivity;

public class ExitDialogClickListener implements View.OnClickListener{
    public final ListingActivity activity;
    public final Dialog dialog;


    public ExitDialogClickListener(ListingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View view) {
        activity.finish();
        dialog.dismiss();
    }
}
