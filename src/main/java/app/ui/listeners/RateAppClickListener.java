/*
 * Opens this app's store page when tapped, then dismisses the given dialog. The store app is tried
 * first; the web page is the fallback.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calmezo.prank.video.activity.CallFristActivity;

public class RateAppClickListener implements View.OnClickListener {

    public final CallFristActivity activity;
    public final Dialog dialog;

    public RateAppClickListener(final CallFristActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        // The market scheme is built from the running package name, so it always targets this app.
        final Uri uri = Uri.parse("market://details?id=" + this.activity.getPackageName());
        final Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        myAppLinkToMarket.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            this.activity.startActivity(myAppLinkToMarket);
        } catch (final ActivityNotFoundException e) {
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
                    + this.activity.getPackageName())));
        }
        this.dialog.dismiss();
    }
}
