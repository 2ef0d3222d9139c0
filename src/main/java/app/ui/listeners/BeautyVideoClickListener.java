/*
 * Handles a tap on one listing entry by routing through the shared second interstitial on
 * SplashScreen. A loaded ad is shown and navigation waits for it to close; otherwise this entry's
 * preset values are saved and Main_Activity opens straight away. A new handler then takes the
 * place of SplashScreen.tapListener, so the most recent tap decides what a later dismissal does.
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

public class BeautyVideoClickListener implements View.OnClickListener {

    /**
     * Gives access to the preferences editor that receives the values and is used to start
     * Main_Activity.
     */
    public final ListingActivity listingActivity;

    public BeautyVideoClickListener(final ListingActivity listingActivity) {
        this.listingActivity = listingActivity;
    }

    @Override
    public void onClick(View v) {

        // Whether the ad is already loaded when the tap happens is all that picks the branch.
        if (SplashScreen.secondInterstitial.isAdLoaded()) {
            SplashScreen.secondInterstitial.show();
        } else {
            // When no ad is ready, a new load starts for next time, the preset values are saved
            // and Main_Activity opens at once.
            SplashScreen.secondInterstitial.loadAd();
            Intent intent = new Intent(this.listingActivity.getApplicationContext(), Main_Activity.class);
            // Each put is committed on its own, and all four keys are written before startActivity
            // so Main_Activity finds them; image_name and Video share one value.
            this.listingActivity.preferences.editor.putString("image_name", "vid7");
            this.listingActivity.preferences.editor.commit();
            this.listingActivity.preferences.editor.putString("Video", "vid7");
            this.listingActivity.preferences.editor.commit();
            this.listingActivity.preferences.editor.putString("Name", "Beauty ");
            this.listingActivity.preferences.editor.commit();
            this.listingActivity.preferences.editor.putString("Number", "98-100-078-7");
            this.listingActivity.preferences.editor.commit();
            this.listingActivity.startActivity(intent);
        }


        // A new handler is created each tap after either branch and overwrites the one any earlier
        // tap left in SplashScreen.tapListener.
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {


            // Runs when the shown interstitial is closed: it asks for a fresh ad and then saves
            // the same four values and opens Main_Activity, matching the no-ad branch.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                SplashScreen.secondInterstitial.loadAd();
                Intent intent = new Intent(listingActivity.getApplicationContext(), Main_Activity.class);
                listingActivity.preferences.editor.putString("image_name", "vid7");
                listingActivity.preferences.editor.commit();
                listingActivity.preferences.editor.putString("Video", "vid7");
                listingActivity.preferences.editor.commit();
                listingActivity.preferences.editor.putString("Name", "Beauty ");
                listingActivity.preferences.editor.commit();
                listingActivity.preferences.editor.putString("Number", "98-100-078-7");
                listingActivity.preferences.editor.commit();
                listingActivity.startActivity(intent);
            }

            // The remaining callbacks are empty; within this handler only dismissal moves the user
            // on.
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
