/*
 * Places a native banner ad on VideoActivity once the SDK reports it loaded. The banner is
 * rendered from activity.bannerAd with a dark-text, white-button style and added to the screen's
 * banner container. The remaining callbacks just log under the tag Whats, so a failed load leaves
 * the slot empty.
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
import com.calmezo.prank.video.activity.VideoActivity;

public class VideoBannerAdListener implements NativeAdListener {

    public final VideoActivity activity;

    public VideoBannerAdListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override public void onError(Ad ad, AdError adError) {
        // Native ad failed to load
        Log.e("Whats", "Native ad failed to load: " + adError.getErrorMessage());
    }

    /**
     * The attribute chain sets the title and button to one dark color, the description to a
     * slightly lighter one and the button text to white.
     */
    @Override public void onAdLoaded(Ad ad) {
        // Native ad is loaded and ready to be displayed
        NativeAdViewAttributes viewAttributes = new NativeAdViewAttributes()
                .setTitleTextColor(Color.parseColor("#252525"))
                .setDescriptionTextColor(Color.parseColor("#323232"))
                .setButtonColor(Color.parseColor("#252525"))
                .setButtonTextColor(Color.WHITE);

        RelativeLayout bannerContainer = activity.findViewById(R.id.native_banner_ad_container);
        // Uses the activity's bannerAd field rather than the ad argument, so both must be the same
        // object. HEIGHT_50 picks the SDK's 50-high banner template.
        View nativeBannerAdView = NativeBannerAdView.render(activity, activity.bannerAd, NativeBannerAdView.Type.HEIGHT_50, viewAttributes);
        // The layout must provide native_banner_ad_container, or addView throws on null. Existing
        // children are kept, so a repeated load adds a second banner.
        bannerContainer.addView(nativeBannerAdView);
        Log.d("Whats", "Native ad is loaded and ready to be displayed!");
    }

    @Override public void onAdClicked(Ad ad) {
        // Native ad clicked
        Log.d("Whats", "Native ad clicked!");
    }

    @Override public void onLoggingImpression(Ad ad) {
        // Native ad impression
        Log.d("Whats", "Native ad impression logged!");
    }

    @Override public void onMediaDownloaded(Ad ad) {
        // Native ad finished downloading all assets
        Log.e("Whats", "Native ad finished downloading all assets.");
    }
}
