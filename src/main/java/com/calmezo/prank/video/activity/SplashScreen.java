package com.calmezo.prank.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.prank.AdIds;
import app.prefs.PreferenceHelper;
import app.ui.listeners.UiVisibilityListener;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.calmezo.prank.video.R;

/**
 * Launcher: loads the three interstitials every later screen shares, counts the start for the rate
 * dialog, then hands over to CallFristActivity.
 */
public class SplashScreen extends AppCompatActivity {
    /**
     * Static so later screens show them without loading their own; each launcher start replaces
     * all three.
     */
    public static InterstitialAd splashInterstitial;
    public static InterstitialAd secondInterstitial;
    public static InterstitialAd thirdInterstitial;
    /** The listener of the latest tap on a screen that shows a shared interstitial. */
    public static InterstitialAdListener tapListener;

    /**
     * The shared interstitials are loaded with this listener, which hands each callback on to
     * tapListener, so a shown ad reports its dismissal to the tap that showed it.
     */
    public static final InterstitialAdListener adListener = new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(Ad ad) {
            // tapListener stays null until a screen sets it, and callbacks before then, load
            // results included, are dropped.
            if (tapListener != null) tapListener.onInterstitialDisplayed(ad);
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            // Whichever tap set tapListener last hears the dismissal, even when another screen
            // showed the ad.
            if (tapListener != null) tapListener.onInterstitialDismissed(ad);
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            if (tapListener != null) tapListener.onError(ad, adError);
        }

        @Override
        public void onAdLoaded(Ad ad) {
            if (tapListener != null) tapListener.onAdLoaded(ad);
        }

        @Override
        public void onAdClicked(Ad ad) {
            if (tapListener != null) tapListener.onAdClicked(ad);
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            if (tapListener != null) tapListener.onLoggingImpression(ad);
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);

        // The application context keeps the static ads from holding on to this screen.
        splashInterstitial = new InterstitialAd(getApplicationContext(), AdIds.adPlacementI);
        secondInterstitial = new InterstitialAd(getApplicationContext(), AdIds.adPlacementJ);
        thirdInterstitial = new InterstitialAd(getApplicationContext(), AdIds.adPlacementK);
        // All three ads report through the one adListener, so their callbacks cannot be told apart
        // by listener alone.
        splashInterstitial.loadAd(splashInterstitial.buildLoadAdConfig().withAdListener(adListener).build());
        secondInterstitial.loadAd(secondInterstitial.buildLoadAdConfig().withAdListener(adListener).build());
        thirdInterstitial.loadAd(thirdInterstitial.buildLoadAdConfig().withAdListener(adListener).build());

        // A visibility of 0 has FULLSCREEN cleared, so the listener applies the immersive flags now
        // and again whenever the bars come back.
        View decorView = getWindow().getDecorView();
        UiVisibilityListener uiVisibilityListener = new UiVisibilityListener(this, decorView);
        decorView.setOnSystemUiVisibilityChangeListener(uiVisibilityListener);
        uiVisibilityListener.onSystemUiVisibilityChange(0);

        // ListingActivity shows the rate dialog from the third start on.
        PreferenceHelper preferences = new PreferenceHelper(getApplicationContext());
        // Read and raised by one in a single commit: the first start stores 1, the third stores 3.
        preferences.editor.putInt("ShowRate_Count", preferences.sharedPreferences.getInt("ShowRate_Count", 0) + 1);
        preferences.editor.commit();

        // The main looper runs the hand-over on the UI thread after 2000 ms; finish keeps the
        // splash out of the back stack.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                startActivity(new Intent(SplashScreen.this, CallFristActivity.class));
                finish();
            }
        }, 2000);
    }
}
