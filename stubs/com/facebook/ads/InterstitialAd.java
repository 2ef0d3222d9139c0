// Stand-in for the ad service SDK (not served here, not rebuilt): only the members the app calls.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Never fills: every load reports AdError.NO_FILL to the listener of the last load config, on the
 * main looper, so isAdLoaded() stays false and show() shows nothing.
 */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
        final InterstitialAdListener current = listener;
        if (current != null) {
            new Handler(Looper.getMainLooper()).post(() -> current.onError(this, AdError.NO_FILL));
        }
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config.listener;
        loadAd();
    }

    public boolean isAdLoaded() {
        return false;
    }

    /**
     * Always false here; the real SDK shows a loaded ad.
     */
    public boolean show() {
        return false;
    }

    public Builder buildLoadAdConfig() {
        return new Builder();
    }

    public static class Builder {
        private InterstitialAdListener listener;

        public Builder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }

    public static class InterstitialLoadAdConfig {
        final InterstitialAdListener listener;

        InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }
}
