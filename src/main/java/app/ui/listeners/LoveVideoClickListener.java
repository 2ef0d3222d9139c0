/*
 * Handles a tap on one listing entry by routing through the shared second interstitial on
 * SplashScreen. A ready ad is shown and navigation waits for it to be closed; without one, a
 * reload starts and Main_Activity opens now with this entry's preset values. After either branch,
 * a new handler is put in SplashScreen.tapListener, so the most recent tap controls what a later
 * dismissal does.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.calmezo.prank.video.activity.ListingActivity;
import com.calmezo.prank.video.activity.Main_Activity;
import com.calmezo.prank.video.activity.SplashScreen;

public class LoveVideoClickListener implements View.OnClickListener {

    /**
     * Source of the preferences editor used for the preset values and of the context that opens
     * Main_Activity.
     */
    public final ListingActivity listingActivity;

    public LoveVideoClickListener(final ListingActivity listingActivity) {
        this.listingActivity = listingActivity;
    }

    @Override
    public void onClick(View v) {

        // The branch is decided only by whether the ad is loaded when the tap happens.
        if (SplashScreen.secondInterstitial.isAdLoaded()) {
            SplashScreen.secondInterstitial.show();
        } else {
            // A reload is requested so that a later tap may find an ad; it does not delay the
            // navigation below.
            SplashScreen.secondInterstitial.loadAd();
            Intent intent = new Intent(this.listingActivity.getApplicationContext(), Main_Activity.class);
            // All four keys are committed one by one before startActivity, so Main_Activity sees
            // them; image_name and Video receive the same value.
            this.listingActivity.preferences.editor.putString("image_name", "vid3");
            this.listingActivity.preferences.editor.commit();
            this.listingActivity.preferences.editor.putString("Video", "vid3");
            this.listingActivity.preferences.editor.commit();
            this.listingActivity.preferences.editor.putString("Name", "Love");
            this.listingActivity.preferences.editor.commit();
            this.listingActivity.preferences.editor.putString("Number", "98-100-800-3");
            this.listingActivity.preferences.editor.commit();
            this.listingActivity.startActivity(intent);
        }


        // Each tap creates this handler anew after either branch, overwriting the one from any
        // earlier tap.
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {


            // Called once the shown ad is dismissed: it reloads the interstitial and performs the
            // same saves and navigation as the no-ad branch, so both paths end in Main_Activity.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                SplashScreen.secondInterstitial.loadAd();
                Intent intent = new Intent(listingActivity.getApplicationContext(), Main_Activity.class);
                listingActivity.preferences.editor.putString("image_name", "vid3");
                listingActivity.preferences.editor.commit();
                listingActivity.preferences.editor.putString("Video", "vid3");
                listingActivity.preferences.editor.commit();
                listingActivity.preferences.editor.putString("Name", "Love");
                listingActivity.preferences.editor.commit();
                listingActivity.preferences.editor.putString("Number", "98-100-800-3");
                listingActivity.preferences.editor.commit();
                listingActivity.startActivity(intent);
            }

            // The remaining callbacks do nothing; only the dismissal above navigates.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback

            }
        };

        // The shown ad reports to SplashScreen.adListener, which hands its dismissal on to this tap.
        SplashScreen.tapListener = interstitialAdListener;
    }
}
