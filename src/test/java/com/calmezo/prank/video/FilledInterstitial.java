package com.calmezo.prank.video;

import static org.junit.Assert.assertNull;

import com.calmezo.prank.video.activity.SplashScreen;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import org.robolectric.RuntimeEnvironment;

/**
 * A shared interstitial that has filled, in place of one the splash loaded: the ad on screen
 * reports to the listener it was loaded with, and a load while it shows would replace it.
 */
public class FilledInterstitial extends InterstitialAd {
    /**
     * Until a load with a config names another listener, a shown ad reports to the splash's
     * listener.
     */
    private InterstitialAdListener loadedWith = SplashScreen.adListener;
    private InterstitialAdListener pending;
    private InterstitialAdListener onScreen;

    public FilledInterstitial() {
        super(RuntimeEnvironment.getApplication(), "filled");
    }

    @Override
    public Builder buildLoadAdConfig() {
        return new Builder() {
            @Override
            public Builder withAdListener(InterstitialAdListener listener) {
                // Kept so loadAd(config) can make it the listener the next shown ad reports to.
                pending = listener;
                return super.withAdListener(listener);
            }
        };
    }

    @Override
    public void loadAd() {
        // Loading while an ad is on screen fails the test.
        assertNull("the ad on screen was replaced by a new load", onScreen);
    }

    @Override
    public void loadAd(InterstitialLoadAdConfig config) {
        loadAd();
        loadedWith = pending;
    }

    @Override
    public boolean isAdLoaded() {
        // Always loaded, so the code under test shows it rather than moving on.
        return true;
    }

    @Override
    public boolean show() {
        onScreen = loadedWith;
        return true;
    }

    /** The user closes the ad on screen. */
    public void close() {
        // onScreen is cleared before the callback, so a listener that loads the next ad does not
        // trip the assertion in loadAd.
        InterstitialAdListener listener = onScreen;
        onScreen = null;
        listener.onInterstitialDismissed(this);
    }
}
