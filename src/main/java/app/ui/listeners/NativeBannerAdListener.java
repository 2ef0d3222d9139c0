/*
 * Receives load events for a native banner ad on the CallFristActivity screen. On a successful
 * load it renders the ad into that screen's banner container. The other callbacks only write log
 * lines under the tag "Whats".
 */
package app.ui.listeners;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAdView;
import com.calmezo.prank.video.R;
import com.calmezo.prank.video.activity.CallFristActivity;

public class NativeBannerAdListener implements NativeAdListener {


    public final CallFristActivity activity;

    public NativeBannerAdListener(final CallFristActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        // Native ad finished downloading all assets
        Log.e("Whats", "Native ad finished downloading all assets.");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Native ad failed to load
        Log.e("Whats", "Native ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Fixed colours are set for the title, description and button; the button text is white.
        NativeAdViewAttributes viewAttributes = new NativeAdViewAttributes()
                .setTitleTextColor(Color.parseColor("#252525"))
                .setDescriptionTextColor(Color.parseColor("#323232"))
                .setButtonColor(Color.parseColor("#252525"))
                .setButtonTextColor(Color.WHITE);
        // Add the Native Banner Ad into the adView container.
        final RelativeLayout nativeBannerAdContainer = this.activity.findViewById(R.id.native_banner_ad_container);
        // Renders the activity's nativeBannerAd field rather than the callback's ad argument, so
        // that field must hold the loaded ad before this runs; the banner uses the 50-high
        // template.
        View adView = NativeBannerAdView.render(this.activity, this.activity.nativeBannerAd, NativeBannerAdView.Type.HEIGHT_50, viewAttributes);
        // The container is not cleared first, so each call to onAdLoaded adds one more view.
        nativeBannerAdContainer.addView(adView);
        // Native ad is loaded and ready to be displayed
        Log.d("Whats", "Native ad is loaded and ready to be displayed!");

    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("Whats", "Native ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Native ad impression
        Log.d("Whats", "Native ad impression logged!");
    }
}
