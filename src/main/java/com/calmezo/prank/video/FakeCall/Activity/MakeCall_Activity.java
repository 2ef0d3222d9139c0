/*
 * Shows one saved fake caller's photo, name and number from the launch intent, and lets the user
 * schedule a fake video call from that caller after a chosen delay. Each delay option builds a
 * broadcast intent for MyBroadcastReceiver carrying name, number, call flag, position and
 * videoPath, and hands it to AlarmManager. The activity then opens the home screen and finishes
 * itself. Alongside, it loads a native banner ad and a native ad, filling the ad container once a
 * load succeeds. A delete option removes the caller's rows from dbtable and opens MainActivity.
 */
package com.calmezo.prank.video.FakeCall.Activity;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.prank.AdIds;
import app.ads.FakeCallDbHelper;
import app.ads.MakeCallAdListener;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.calmezo.prank.video.FakeCall.receiver.MyBroadcastReceiver;
import com.calmezo.prank.video.R;

import java.util.ArrayList;

public class MakeCall_Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance for the life of the process; it is incremented at
     * the end of each onCreate and never reset here.
     */
    public static int createCount = 0;
    public FakeCallDbHelper dbHelper;
    public TextView fifteenMinView;
    public TextView fiveMinView;
    public ImageView deleteButton;
    public TextView nameView;
    public TextView nowView;
    public TextView numberView;
    public TextView oneMinView;
    public TextView tenSecView;
    public TextView thirtySecView;
    public ImageView userImage;
    /**
     * Never changed in this class, so every scheduled alarm carries call=true.
     */
    public boolean videoCall = true;
    public String photoPath;
    /**
     * Static copy of the photo path, overwritten each time a new instance is created.
     */
    public static String sharedPath;
    public String callerName, callerNumber;

    public NativeBannerAd bannerAd;
    /**
     * Both come from the launch intent and are forwarded unchanged into every alarm intent;
     * position defaults to 0 when the extra is absent.
     */
    public int position;
    public String videoPath;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.test);
        this.dbHelper = new FakeCallDbHelper(this);
        // Opens the database before any click can happen; the delete handler uses the helper's
        // database field directly rather than opening it itself.
        this.dbHelper.getWritableDatabase();

        this.callerName = getIntent().getStringExtra("name");
        this.callerNumber = getIntent().getStringExtra("number");
        String path = getIntent().getStringExtra("path");
        this.photoPath = path;
        sharedPath = path;
        this.position = getIntent().getIntExtra("position", 0);
        this.videoPath = getIntent().getStringExtra("videoPath");
        
        this.userImage = findViewById(R.id.user);
        this.nowView = findViewById(R.id.txt_now);
        this.tenSecView = findViewById(R.id.txt_10sec);
        this.thirtySecView = findViewById(R.id.txt_30sec);
        this.oneMinView = findViewById(R.id.txt_1min);
        this.fiveMinView = findViewById(R.id.txt_5min);
        this.fifteenMinView = findViewById(R.id.txt_15min);
        this.nowView.setOnClickListener(this);
        this.tenSecView.setOnClickListener(this);
        this.thirtySecView.setOnClickListener(this);
        this.oneMinView.setOnClickListener(this);
        this.fiveMinView.setOnClickListener(this);
        this.fifteenMinView.setOnClickListener(this);
        this.nameView = findViewById(R.id.sname);
        this.numberView = findViewById(R.id.snumber);
        this.deleteButton = findViewById(R.id.delete);
        this.bannerAd = new NativeBannerAd(this, AdIds.adPlacementD);
        // Loading is asynchronous; load results are reported to MakeCallAdListener, which is given
        // this activity.
        this.bannerAd.loadAd(this.bannerAd.buildLoadAdConfig().withAdListener(new MakeCallAdListener(this)).build());

        loadNativeAd();

        this.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both values are bound as parameters and must both match, so every row with that
                // number and name pair is deleted, duplicates included. MainActivity is then
                // started without finishing this screen.
                MakeCall_Activity.this.dbHelper.database.execSQL("DELETE FROM dbtable WHERE _number= ? AND _name= ?", new Object[]{callerNumber, callerName});
                MakeCall_Activity.this.startActivity(new Intent(MakeCall_Activity.this, MainActivity.class));
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MakeCall_Activity.this.finish();
            }
        });
        this.userImage.setImageURI(Uri.parse(this.photoPath));
        this.nameView.setText(this.callerName);
        this.numberView.setText(this.callerNumber);
        createCount++;
    }


    /**
     * All six delay buttons follow the same steps and differ only in the delay and the toast text.
     * They all use request code 234324243 with FLAG_UPDATE_CURRENT, and their intents differ only
     * in extras, so they resolve to the same PendingIntent and a new choice replaces any pending
     * alarm. For example, picking 5 minutes and then 10 seconds leaves only the 10-second call
     * scheduled.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View view) {
        Intent intent;
        // Clicks from any other view return here, before the home intent is built, so the activity
        // stays open.
        switch (view.getId()) {
            case R.id.txt_10sec:

                // The delay is 10 seconds, or 10000 ms, added to the current wall-clock time;
                // RTC_WAKEUP wakes the device if it is asleep when the alarm is due.
                Intent tenSecIntent = new Intent(this, MyBroadcastReceiver.class);
                tenSecIntent.putExtra("name", this.callerName);
                tenSecIntent.putExtra("number", this.callerNumber);
                tenSecIntent.putExtra("call", this.videoCall);
                tenSecIntent.putExtra("position", this.position);
                tenSecIntent.putExtra("videoPath", this.videoPath);
                ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 10000, PendingIntent.getBroadcast(getApplicationContext(), 234324243, tenSecIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                Toast.makeText(getApplicationContext(), "You will receive video call in 10 second.", Toast.LENGTH_SHORT).show();
                intent = new Intent(Intent.ACTION_MAIN);
                break;
            case R.id.txt_15min:

                // 15 minutes is 15 × 60 × 1000 = 900000 ms.
                Intent fifteenMinIntent = new Intent(this, MyBroadcastReceiver.class);
                fifteenMinIntent.putExtra("name", this.callerName);
                fifteenMinIntent.putExtra("number", this.callerNumber);
                fifteenMinIntent.putExtra("call", this.videoCall);
                fifteenMinIntent.putExtra("position", this.position);
                fifteenMinIntent.putExtra("videoPath", this.videoPath);
                ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 900000, PendingIntent.getBroadcast(getApplicationContext(), 234324243, fifteenMinIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                Toast.makeText(getApplicationContext(), "You will receive video call in 15 minute.", Toast.LENGTH_SHORT).show();
                intent = new Intent(Intent.ACTION_MAIN);
                break;
            case R.id.txt_1min:

                // 1 minute is 60 × 1000 = 60000 ms.
                Intent oneMinIntent = new Intent(this, MyBroadcastReceiver.class);
                oneMinIntent.putExtra("name", this.callerName);
                oneMinIntent.putExtra("number", this.callerNumber);
                oneMinIntent.putExtra("call", this.videoCall);
                oneMinIntent.putExtra("position", this.position);
                oneMinIntent.putExtra("videoPath", this.videoPath);
                ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60000, PendingIntent.getBroadcast(getApplicationContext(), 234324243, oneMinIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                Toast.makeText(getApplicationContext(), "You will receive video call in 1 minute.", Toast.LENGTH_SHORT).show();
                intent = new Intent(Intent.ACTION_MAIN);
                break;
            case R.id.txt_30sec:

                // 30 seconds is 30 × 1000 = 30000 ms.
                Intent thirtySecIntent = new Intent(this, MyBroadcastReceiver.class);
                thirtySecIntent.putExtra("name", this.callerName);
                thirtySecIntent.putExtra("number", this.callerNumber);
                thirtySecIntent.putExtra("call", this.videoCall);
                thirtySecIntent.putExtra("position", this.position);
                thirtySecIntent.putExtra("videoPath", this.videoPath);
                ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 30000, PendingIntent.getBroadcast(getApplicationContext(), 234324243, thirtySecIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                Toast.makeText(getApplicationContext(), "You will receive video call in 30 second.", Toast.LENGTH_SHORT).show();
                intent = new Intent(Intent.ACTION_MAIN);
                break;
            case R.id.txt_5min:

                // 5 minutes is 5 × 60 × 1000 = 300000 ms.
                Intent fiveMinIntent = new Intent(this, MyBroadcastReceiver.class);
                fiveMinIntent.putExtra("name", this.callerName);
                fiveMinIntent.putExtra("number", this.callerNumber);
                fiveMinIntent.putExtra("call", this.videoCall);
                fiveMinIntent.putExtra("position", this.position);
                fiveMinIntent.putExtra("videoPath", this.videoPath);
                ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 300000, PendingIntent.getBroadcast(getApplicationContext(), 234324243, fiveMinIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                Toast.makeText(getApplicationContext(), "You will receive video call in 5 minute.", Toast.LENGTH_SHORT).show();
                intent = new Intent(Intent.ACTION_MAIN);
                break;
            case R.id.txt_now:

                // The "now" option still goes through the alarm, with a 1000 ms delay, rather than
                // starting the call directly.
                Intent nowIntent = new Intent(this, MyBroadcastReceiver.class);
                nowIntent.putExtra("name", this.callerName);
                nowIntent.putExtra("number", this.callerNumber);
                nowIntent.putExtra("call", this.videoCall);
                nowIntent.putExtra("position", this.position);
                nowIntent.putExtra("videoPath", this.videoPath);
                ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000, PendingIntent.getBroadcast(getApplicationContext(), 234324243, nowIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                Toast.makeText(getApplicationContext(), "You will receive video call in 1 second.", Toast.LENGTH_SHORT).show();
                intent = new Intent(Intent.ACTION_MAIN);
                break;
            default:
                return;
        }
        // After scheduling, the user is sent to the home screen and this activity finishes, so the
        // call arrives while the app is in the background.
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * These three fields stay null until a native ad loads; inflateAd sets the two views and
     * loadNativeAd sets the ad.
     */
    public LinearLayout adLayout;
    public NativeAdLayout adContainer;
    public NativeAd nativeAd;
    /**
     * Creates the native ad for placement G and starts an asynchronous load. Only a successful
     * load does any work: it passes the ad to inflateAd. A failure is only logged, and the ad
     * container is left as the layout defines it.
     */
    private void loadNativeAd()
    {
        nativeAd = new NativeAd(this, AdIds.adPlacementG);

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e("NativeBanner", "Failed to load");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed

                Log.e("NativeBanner", "Load Ads");
                // Ignores a callback for any ad other than the one held in the field, so only the
                // ad this method created is shown.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }

                // Inflate Native Ad into Container
                inflateAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };

        // Initiate a request to load an ad.
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Binds a loaded native ad to views. It first unregisters any views registered earlier, then
     * inflates native_ad_layout_2 into the container. It places the AdChoices view, fills the text
     * fields from the ad's metadata, and registers the layout with the SDK so clicks and
     * impressions are tracked.
     */
    private void inflateAd(NativeAd nativeAd) {

        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        adContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(MakeCall_Activity.this);
        // Inflate the Ad view.
         adLayout = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_2, adContainer, false);
        adContainer.addView(adLayout);


        // Looked up through the activity rather than adLayout, so the view can live in either the
        // activity layout or the inflated ad layout.
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(MakeCall_Activity.this, nativeAd, adContainer);
        adChoicesContainer.removeAllViews();
        // Cleared first so that the AdOptionsView added at index 0 is the only child.
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = adLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adLayout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adLayout.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adLayout.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        ArrayList<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button are clickable; the media and icon views are
        // passed to the SDK separately.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adLayout,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }
}
