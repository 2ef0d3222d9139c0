// Stand-in for the ad service SDK (not served here, not rebuilt): only the members the app calls.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeBannerAdView {

    public enum Type {
        HEIGHT_50, HEIGHT_100
    }

    /** A plain empty view: the stand-in has no ad to draw. */
    public static View render(Context context, NativeBannerAd ad, Type type, NativeAdViewAttributes attributes) {
        // Ignores type and attributes, unlike SDK.
        return new FrameLayout(context);
    }
}
