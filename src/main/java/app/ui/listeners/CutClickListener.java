package app.ui.listeners;

import android.annotation.SuppressLint;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.calmezo.prank.video.activity.SplashScreen;
import com.calmezo.prank.video.activity.VideoActivity;

/**
 * Ends the video screen, showing the shared third interstitial first when one is loaded.
 */
public class CutClickListener implements View.OnClickListener {

        public final VideoActivity activity;

        public CutClickListener(VideoActivity activity) {
        this.activity =activity;
        }


        @SuppressLint("WrongConstant") @Override public void onClick(View view) {

        if(SplashScreen.thirdInterstitial.isAdLoaded()){
        SplashScreen.thirdInterstitial.show();
        }else{
        // With no loaded ad, a reload starts and the screen closes at once.
        SplashScreen.thirdInterstitial.loadAd();
        activity.finish();
        }



        InterstitialAdListener thirdInterstitialAdListener = new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(Ad ad) {
        // Interstitial ad displayed callback
        }

        // After the ad closes, a new load starts and the screen finishes, matching the no-ad path.
        @Override
        public void onInterstitialDismissed(Ad ad) {
        // Interstitial dismissed callback
        SplashScreen.thirdInterstitial.loadAd();
        activity.finish();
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
        SplashScreen.tapListener = thirdInterstitialAdListener;
        }
        }
