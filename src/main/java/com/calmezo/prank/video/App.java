/*
 * Initializes the Audience Network ads SDK once when the application process starts, before any
 * activity runs.
 */
package com.calmezo.prank.video;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
    }
}
