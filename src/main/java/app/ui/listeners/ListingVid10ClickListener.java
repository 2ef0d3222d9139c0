/*
 * Opens Main_Activity for the vid10 entry of ListingActivity, putting SplashScreen's shared second
 * interstitial in front when one is ready. On each tap a fresh InterstitialAdListener is stored in
 * SplashScreen.tapListener. It replaces the one from any earlier tap, so the latest tap decides
 * where a dismissal leads.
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

public class ListingVid10ClickListener implements  View.OnClickListener{
        public final ListingActivity activity;

        public ListingVid10ClickListener(ListingActivity activity) {
        this.activity = activity;
        }

@Override public void onClick(View view) {

        // With an ad loaded, nothing is stored and no activity starts here; both wait for
        // onInterstitialDismissed.
        if(SplashScreen.secondInterstitial.isAdLoaded()){
        SplashScreen.secondInterstitial.show();
        }else{
        // With no ad ready, it asks for a new one and navigates at once, without an ad.
        SplashScreen.secondInterstitial.loadAd();
        Intent intent = new Intent(activity.getApplicationContext(),Main_Activity.class);
        // The four keys are set and committed before startActivity. The Intent carries no extras,
        // so these stored values are the only record of which entry was picked.
        activity.preferences.editor.putString("image_name","vid10");
        activity.preferences.editor.commit();
        activity.preferences.editor.putString("Video","vid10");
        activity.preferences.editor.commit();
        activity.preferences.editor.putString("Name","Lucy");
        activity.preferences.editor.commit();
        activity.preferences.editor.putString("Number","98-100-000-0");
        activity.preferences.editor.commit();
        activity.startActivity(intent);
        }


        // The listener is built on every tap, whichever branch ran, so even the no-ad path
        // overwrites the previous tap's listener.
        InterstitialAdListener secondInterstitialAdListener = new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(Ad ad) {

        // Interstitial ad displayed callback
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {

        // Interstitial dismissed callback
        SplashScreen.secondInterstitial.loadAd();
        Intent intent = new Intent(activity.getApplicationContext(), Main_Activity.class);
        activity.preferences.editor.putString("image_name","vid10");
        activity.preferences.editor.commit();
        activity.preferences.editor.putString("Video","vid10");
        activity.preferences.editor.commit();
        activity.preferences.editor.putString("Name","Lucy");
        activity.preferences.editor.commit();
        activity.preferences.editor.putString("Number","98-100-000-0");
        activity.preferences.editor.commit();
        activity.startActivity(intent);
        }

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
        };

        // The shown ad reports to SplashScreen.adListener, which hands its dismissal on to this tap.
        SplashScreen.tapListener = secondInterstitialAdListener;


        }

}
