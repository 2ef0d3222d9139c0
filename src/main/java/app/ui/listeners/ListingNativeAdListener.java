/*
 * Fills the banner slot of ListingActivity with a native banner ad once the SDK reports it loaded.
 * Errors, clicks, impressions and media downloads are only logged under the tag Whats, so nothing
 * is shown when loading fails.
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
import com.calmezo.prank.video.activity.ListingActivity;

public class ListingNativeAdListener implements NativeAdListener{
        public final ListingActivity activity;

        public ListingNativeAdListener(ListingActivity activity) {
        this.activity = activity;
        }

@Override public void onError(Ad ad, AdError adError) {

        // Native ad failed to load
        Log.e("Whats", "Native ad failed to load: " + adError.getErrorMessage());
        }

/**
 * The colors give dark title, description and button, with white button text. The view comes from
 * activity.bannerAd, so the listener is only useful when attached to that ad.
 */
@Override public void onAdLoaded(Ad ad) {
        NativeAdViewAttributes viewAttributes = new NativeAdViewAttributes()
        .setTitleTextColor(Color.parseColor("#252525"))
        .setDescriptionTextColor(Color.parseColor("#323232"))
        .setButtonColor(Color.parseColor("#252525"))
        .setButtonTextColor(Color.WHITE);

        // Render a native banner ad
        RelativeLayout bannerContainer = activity.findViewById(R.id.native_banner_ad_container);
        // HEIGHT_50 selects the SDK's fixed 50-high banner template. The layout must contain
        // native_banner_ad_container, or the next line throws on a null container.
        View nativeBannerAdView = NativeBannerAdView.render(activity, activity.bannerAd, NativeBannerAdView.Type.HEIGHT_50, viewAttributes);
        // The container is not emptied first, so a second onAdLoaded call stacks a second banner
        // below the first.
        bannerContainer.addView(nativeBannerAdView);


        // Native ad is loaded and ready to be displayed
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
