package app.ads;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAdView;
import com.calmezo.prank.video.FakeCall.Activity.AddNewOneActivity;
import com.calmezo.prank.video.R;

/**
 * Renders the activity's bannerAd into its native banner container once loaded; the other
 * callbacks only log.
 */
public class AddNewOneAdListener  implements NativeAdListener{

    public final AddNewOneActivity activity;

    public AddNewOneAdListener(AddNewOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        // Native ad finished downloading all assets
        Log.e("Whats", "Native ad finished downloading all assets.");
    }

    /**
     * Failures are only logged, so the container simply stays empty.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        // Native ad failed to load
        Log.e("Whats", "Native ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Dark title and button with white button text, the same colours the other screens'
        // listeners use.
        NativeAdViewAttributes viewAttributes = new NativeAdViewAttributes()
                .setTitleTextColor(Color.parseColor("#252525"))
                .setDescriptionTextColor(Color.parseColor("#323232"))
                .setButtonColor(Color.parseColor("#252525"))
                .setButtonTextColor(Color.WHITE);

        // Add the Ad view into the ad container.
        RelativeLayout nativeAdContainer = activity.findViewById(R.id.native_banner_ad_container);


        // Create native UI using the ad metadata.
        View adView = NativeBannerAdView.render(activity, activity.bannerAd, NativeBannerAdView.Type.HEIGHT_100,viewAttributes);

        // The layout must contain native_banner_ad_container as a RelativeLayout; nothing is
        // removed first, so each load adds one more view.
        nativeAdContainer.addView(adView);

        // Native ad is loaded and ready to be displayed
        Log.d("Whats", "Native ad is loaded and ready to be displayed!");
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Native ad clicked
        Log.d("Whats", "Native ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Native ad impression
        Log.d("Whats", "Native ad impression logged!");
    }

}
