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

import com.facebook.ads.InterstitialAd;
import com.calmezo.prank.video.R;

/**
 * Launcher: loads the three interstitials every later screen shares, counts the start for the rate
 * dialog, then hands over to CallFristActivity.
 */
public class SplashScreen extends AppCompatActivity {
    public static InterstitialAd splashInterstitial;
    public static InterstitialAd secondInterstitial;
    public static InterstitialAd thirdInterstitial;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);

        // The application context keeps the static ads from holding on to this screen.
        splashInterstitial = new InterstitialAd(getApplicationContext(), AdIds.adPlacementI);
        secondInterstitial = new InterstitialAd(getApplicationContext(), AdIds.adPlacementJ);
        thirdInterstitial = new InterstitialAd(getApplicationContext(), AdIds.adPlacementK);
        splashInterstitial.loadAd();
        secondInterstitial.loadAd();
        thirdInterstitial.loadAd();

        // A visibility of 0 has FULLSCREEN cleared, so the listener applies the immersive flags now
        // and again whenever the bars come back.
        View decorView = getWindow().getDecorView();
        UiVisibilityListener uiVisibilityListener = new UiVisibilityListener(this, decorView);
        decorView.setOnSystemUiVisibilityChangeListener(uiVisibilityListener);
        uiVisibilityListener.onSystemUiVisibilityChange(0);

        // ListingActivity shows the rate dialog from the third start on.
        PreferenceHelper preferences = new PreferenceHelper(getApplicationContext());
        preferences.editor.putInt("ShowRate_Count", preferences.sharedPreferences.getInt("ShowRate_Count", 0) + 1);
        preferences.editor.commit();

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                startActivity(new Intent(SplashScreen.this, CallFristActivity.class));
                finish();
            }
        }, 2000);
    }
}
