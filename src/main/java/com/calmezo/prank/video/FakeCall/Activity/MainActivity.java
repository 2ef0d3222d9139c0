/*
 * Lists saved fake-call entries. onCreate reads every row of the dbtable table through
 * FakeCallDbHelper into ContactRow objects and shows them with CallListAdapter, which also starts
 * loading a native banner ad. A tap opens MakeCall_Activity with the row's name, number, image,
 * video and list position. When SplashScreen.secondInterstitial is already loaded, the tap shows
 * it and navigation waits for its dismissal. Otherwise the tap requests a new ad and navigates at
 * once. selectedPosition is static, so the last tapped index outlives this activity.
 */
package com.calmezo.prank.video.FakeCall.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import app.prank.AdIds;
import app.ads.FakeCallDbHelper;
import app.ads.MainAdListener;
import app.ads.ContactRow;
import app.ui.adapter.CallListAdapter;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeBannerAd;
import com.calmezo.prank.video.R;
import com.calmezo.prank.video.activity.SplashScreen;

import java.util.ArrayList;

public class MainActivity extends Activity {
    public ListView listView;
    public NativeBannerAd bannerAd;
    public FakeCallDbHelper databaseHelper;
    /**
     * One-based: tapping the first row stores 1.
     */
    public static int selectedPosition;

    public ArrayList<ContactRow> callItems;
    public ImageView backButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_call_list);

        bannerAd = new NativeBannerAd(this, AdIds.adPlacementD);
        com.facebook.ads.NativeAdListener nativeAdListener = new MainAdListener(this);
        bannerAd.loadAd(
                bannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());

        listView = findViewById(R.id.listView1);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        databaseHelper = new FakeCallDbHelper(this);
        databaseHelper.getWritableDatabase();
        callItems = new ArrayList<>();
        ArrayList<ContactRow> modelResults = new ArrayList<>();
        // Columns are read by position, so indexes 1 to 4 must stay name, number, image and video
        // in the table's column order; column 0 is not read.
        Cursor cursor = databaseHelper.getWritableDatabase().rawQuery("SELECT  * FROM dbtable", null);
        // moveToFirst returns false on an empty table, so the loop is skipped and the list shows
        // no rows.
        if (cursor.moveToFirst()) {
            do {
                ContactRow row = new ContactRow();
                row.name = cursor.getString(1);
                row.number = cursor.getString(2);
                row.image = cursor.getString(3);
                row.video = cursor.getString(4);
                modelResults.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // Each row is logged and copied into callItems, the list the adapter and the click handler
        // both index by position.
        for (ContactRow record : modelResults) {
            String text = " Name: " + record.name + "," + "Image: " + record.image + "," + "Number: " + record.number + " ," + "Video: " + record.video;
            Log.e("dsdsdsdd", "wwwwwwwwwwwwww" + text);
            Log.d("Result: ", text);
            callItems.add(record);
        }

        CallListAdapter adapter = new CallListAdapter(this, callItems);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // If an ad is ready, this tap only shows it; the MakeCall_Activity launch happens
                // in onInterstitialDismissed below.
                if (SplashScreen.secondInterstitial.isAdLoaded()) {
                    SplashScreen.secondInterstitial.show();
                } else {
                    // A new ad is requested so a later tap can show one, and this tap navigates
                    // immediately.
                    SplashScreen.secondInterstitial.loadAd();

                    try {
                        selectedPosition = position + 1;
                        Intent i = new Intent(MainActivity.this, MakeCall_Activity.class);
                        i.putExtra(FakeCallDbHelper.nameColumn, callItems.get(position).name);
                        i.putExtra(FakeCallDbHelper.numberColumn, callItems.get(position).number);
                        // The row's image goes in "path" and its video in both "videoPath" and
                        // "image".
                        i.putExtra("path", callItems.get(position).image);
                        i.putExtra("videoPath", callItems.get(position).video);
                        i.putExtra("image", callItems.get(position).video);
                        i.putExtra("position", position);
                        startActivity(i);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Please Select Medium Size Video and Image...", Toast.LENGTH_LONG).show();
                    }
                }
                // A new listener is built on every tap and captures that tap's position, so a
                // dismissal opens the row tapped most recently.
                com.facebook.ads.InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Reloading after dismissal readies an ad for the next tap before
                        // navigating.
                        SplashScreen.secondInterstitial.loadAd();

                        try {
                            selectedPosition = position + 1;
                            Intent i = new Intent(MainActivity.this, MakeCall_Activity.class);
                            i.putExtra(FakeCallDbHelper.nameColumn, callItems.get(position).name);
                            i.putExtra(FakeCallDbHelper.numberColumn, callItems.get(position).number);
                            i.putExtra("path", callItems.get(position).image);
                            i.putExtra("videoPath", callItems.get(position).video);
                            i.putExtra("image", callItems.get(position).video);
                            i.putExtra("position", position);
                            startActivity(i);
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "Please Select Medium Size Video and Image...", Toast.LENGTH_LONG).show();
                        }
                    }
                };
                // The shown ad reports to SplashScreen.adListener, which hands its dismissal on to this tap.
                SplashScreen.tapListener = interstitialAdListener;
            }
        });
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        // Back closes the list, the same as the back image.
        finish();
    }
}
