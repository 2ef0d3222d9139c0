/*
 * Opens Main_Activity for the vid9 entry of ListingActivity, with the shared second interstitial
 * from SplashScreen shown in between when one is loaded. Every tap also installs a freshly built
 * dismissal listener in SplashScreen.tapListener. Because that listener is replaced on each tap, a
 * dismissal follows whichever tap came last.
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

public class ListingVid9ClickListener implements View.OnClickListener {
        public final ListingActivity activity;

        public ListingVid9ClickListener(ListingActivity activity) {
        this.activity = activity;
        }

@Override public void onClick(View view) {


        // If the ad is ready it is shown, and storing and navigating are left to
        // onInterstitialDismissed.
        if(SplashScreen.secondInterstitial.isAdLoaded()){
        SplashScreen.secondInterstitial.show();
        }else{
        // If not, a fresh load is requested and the user is taken on straight away.
        SplashScreen.secondInterstitial.loadAd();
        Intent intent = new Intent(activity.getApplicationContext(),Main_Activity.class);
        // Each of the four keys is written and committed before startActivity. With no extras on
        // the Intent, these values alone say that vid9 was picked.
        activity.preferences.editor.putString("image_name","vid9");
        activity.preferences.editor.commit();
        activity.preferences.editor.putString("Video","vid9");
        activity.preferences.editor.commit();
        activity.preferences.editor.putString("Name","Sheena");
        activity.preferences.editor.commit();
        activity.preferences.editor.putString("Number","98-100-999-9");
        activity.preferences.editor.commit();
        activity.startActivity(intent);
        }



        // Built anew on every click, even when no ad was shown, so it replaces any listener an
        // earlier tap stored.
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
        activity.preferences.editor.putString("image_name","vid9");
        activity.preferences.editor.commit();
        activity.preferences.editor.putString("Video","vid9");
        activity.preferences.editor.commit();
        activity.preferences.editor.putString("Name","Sheena");
        activity.preferences.editor.commit();
        activity.preferences.editor.putString("Number","98-100-999-9");
        activity.preferences.editor.commit();
        activity.startActivity(intent);}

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
