package com.calmezo.prank.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.prank.AdIds;
import app.prefs.PreferenceHelper;
import app.ui.listeners.BannerLoadListener;
import app.ui.listeners.NavigationClickListener;

import com.facebook.ads.NativeBannerAd;
import com.calmezo.prank.video.R;

/**
 * Shows the preset chosen on the listing and schedules its call: CallReceiver starts the ringing
 * once the chosen delay has passed.
 */
public class Main_Activity extends AppCompatActivity {
    public NativeBannerAd bannerAd;
    public PreferenceHelper preferences;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);

        bannerAd = new NativeBannerAd(this, AdIds.adPlacementA);
        bannerAd.loadAd(bannerAd.buildLoadAdConfig().withAdListener(new BannerLoadListener(this)).build());

        // With no preset saved, the name shows the text "Name", the number is empty and no picture
        // is found.
        preferences = new PreferenceHelper(getApplicationContext());
        ((TextView) findViewById(R.id.txt_name)).setText(preferences.sharedPreferences.getString("Name", "Name"));
        ((TextView) findViewById(R.id.txt_number)).setText(preferences.sharedPreferences.getString("Number", ""));
        // The picture is found by the resource name the preset saved.
        ((ImageView) findViewById(R.id.image_details)).setImageResource(getResources().getIdentifier(
                preferences.sharedPreferences.getString("image_name", ""), "drawable", getPackageName()));
        findViewById(R.id.back).setOnClickListener(new NavigationClickListener(this));
    }

    /**
     * Each call time button carries its delay in milliseconds as its tag.
     */
    public void scheduleCall(View view) {
        // This action must match the one CallReceiver listens for, or the broadcast reaches
        // nobody.
        Intent intent = new Intent("com.girlsfriend.lovers.videocall");
        // Limited to this app, so the manifest's CallReceiver gets it.
        intent.setPackage(getPackageName());
        // The tag must be a decimal string that fits an int, or parseInt throws
        // NumberFormatException; a tag of "30000" asks for the call in 30 seconds.
        intent.putExtra("MyData", Integer.parseInt((String) view.getTag()));
        sendBroadcast(intent);
        // The clicked view must be a Button; its label, which names the chosen delay, is echoed in
        // the toast.
        Toast.makeText(this, "Video call: " + ((Button) view).getText(), Toast.LENGTH_SHORT).show();
    }
}
