/*
 * Closes the CallFristActivity screen and then dismisses its dialog when tapped, in that order.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.calmezo.prank.video.activity.CallFristActivity;

public class CloseDialogClickListener implements View.OnClickListener {

    public final CallFristActivity activity;
    public final Dialog dialog;


    public CloseDialogClickListener(final CallFristActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        this.activity.finish();
        this.dialog.dismiss();
    }
}
