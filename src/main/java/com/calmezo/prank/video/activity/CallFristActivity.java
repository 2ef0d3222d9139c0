/*
 * Shows the start screen with a native banner ad and sends the user on to ListingActivity. A tap
 * on start shows the interstitial shared through SplashScreen when it has loaded. Otherwise it
 * starts a new load and opens the listing at once. On either branch it stores a listener in
 * SplashScreen.tapListener, whose dismissal callback reloads the ad and opens the listing.
 * Pressing back shows an exit dialog instead of leaving.
 */
package com.calmezo.prank.video.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.prank.AdIds;
import app.ui.listeners.CloseDialogClickListener;
import app.ui.listeners.NativeBannerAdListener;
import app.ui.listeners.RateAppClickListener;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeBannerAd;
import com.calmezo.prank.video.R;

public class CallFristActivity extends AppCompatActivity {
    public NativeBannerAd nativeBannerAd;



    /**
     * Opens the listing and finishes this screen, so back from the listing does not return here.
     * It takes the activity as a parameter because the anonymous listener in start passes
     * CallFristActivity.this.
     */
    public static void goToListing(CallFristActivity callFristActivity) {
        Intent intent = new Intent(callFristActivity, ListingActivity.class);
        callFristActivity.startActivity(intent);
        callFristActivity.finish();
    }


    @Override
    public void onBackPressed() {
        // Back is intercepted and the exit dialog is shown. Both its rate and exit buttons get
        // listeners that receive this activity and the dialog.
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.fragment_exit);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        TextView textView = dialog.findViewById(R.id.btn_exit);

        dialog.findViewById(R.id.btn_rate).setOnClickListener(new RateAppClickListener(this, dialog));
        textView.setOnClickListener(new CloseDialogClickListener(this, dialog));
        dialog.show();
    }
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_call_frist);
        // The banner is kept in a field and loaded with a config that carries a
        // NativeBannerAdListener built on this activity.
        this.nativeBannerAd = new NativeBannerAd(this, AdIds.adPlacementD);
        NativeBannerAdListener nativeBannerListener = new NativeBannerAdListener(this);
        this.nativeBannerAd.loadAd(this.nativeBannerAd.buildLoadAdConfig().withAdListener(nativeBannerListener).build());
    }
    public void start(View view) {

        // When the shared interstitial has loaded it is shown, and leaving the screen waits for
        // the dismissal callback below. Otherwise a fresh load starts for a later tap and the
        // listing opens straight away.
        if (SplashScreen.splashInterstitial.isAdLoaded()) {
            SplashScreen.splashInterstitial.show();
        } else {
            SplashScreen.splashInterstitial.loadAd();
            Intent intent = new Intent(this, ListingActivity.class);
            startActivity(intent);
            finish();
        }
        // Only onInterstitialDismissed acts; the other callbacks do nothing. The listener is built
        // and stored after show() or after finish() has already been called.
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Starts loading the next ad before opening the listing.
                SplashScreen.splashInterstitial.loadAd();
                goToListing(CallFristActivity.this);
            }
        };
        // The shown ad reports to SplashScreen.adListener, which hands its dismissal on to this tap.
        SplashScreen.tapListener = interstitialAdListener;
    }
}
