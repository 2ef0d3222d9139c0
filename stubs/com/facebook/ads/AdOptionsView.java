// Stand-in for the ad service SDK (not served here, not rebuilt): only the members the app calls.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A plain empty view. */
public class AdOptionsView extends FrameLayout {

    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout layout) {
        super(context);
    }
}
