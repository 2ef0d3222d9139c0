/*
 * Handles the rate button of a ListingActivity dialog. It opens this app's store listing and then
 * dismisses the dialog.
 */
package app.ui.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calmezo.prank.video.activity.ListingActivity;

public class RateAppClickListener2 implements View.OnClickListener{
    public final ListingActivity activity;
    public final Dialog dialog;

    public RateAppClickListener2(ListingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        rateApp(activity);
        dialog.dismiss();
    }

    // Opens the store page, falling back to the web page when no store app handles it
    private void rateApp(Activity a) {
        // Both the store URI and the web fallback are built from getPackageName, so they point at
        // the listing of the app that runs this code.
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri
                .parse("market://details?id=" + a.getPackageName()));
        rateIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            a.startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            // This second startActivity has no guard. If nothing handles the web address either,
            // the exception leaves onClick before dialog.dismiss runs.
            a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + a.getPackageName())));
        }
    }
}
