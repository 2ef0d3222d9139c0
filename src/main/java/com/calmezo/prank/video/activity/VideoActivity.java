/*
 * Plays the raw video whose resource name is stored under "Video", next to a live camera preview
 * in the cPreview layout. onCreate opens the default camera, wraps it in a CameraPreview and then
 * calls switchCamera. On a device with two or more cameras, switchCamera releases the open camera,
 * opens the first one facing the other side and flips useFrontCamera. The button listeners are
 * each built with this activity. camera always holds the single open camera, and onDestroy
 * releases it.
 */
package com.calmezo.prank.video.activity;

import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import app.prank.AdIds;
import app.prank.CameraPreview;
import app.prefs.PreferenceHelper;
import app.ui.listeners.CutClickListener;
import app.ui.listeners.MicClickListener;
import app.ui.listeners.ShowVideoClickListener;
import app.ui.listeners.SwitchClickListener;
import app.ui.listeners.VideoBannerAdListener;

import com.facebook.ads.NativeBannerAd;
import com.calmezo.prank.video.R;

/**
 * The answered preset call: plays the preset's video with the own camera's preview beside it.
 */
@SuppressWarnings("deprecation")
public class VideoActivity extends AppCompatActivity {
    public boolean enabledFlag = true;
    /**
     * True while the preview runs on the front camera; switchCamera reads it to choose the
     * opposite facing.
     */
    public boolean useFrontCamera = false;
    public Button micButton, showVideoButton;
    public NativeBannerAd bannerAd;
    public VideoView videoView;
    /**
     * The one open camera, or null; it is nulled after each release so it is never released twice.
     */
    public Camera camera;
    public CameraPreview cameraPreview;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video);

        bannerAd = new NativeBannerAd(this, AdIds.adPlacementH);
        bannerAd.loadAd(bannerAd.buildLoadAdConfig().withAdListener(new VideoBannerAdListener(this)).build());

        // The preset saved the name of its raw video.
        PreferenceHelper preferences = new PreferenceHelper(getApplicationContext());
        // getIdentifier returns 0 when no raw resource has that name, for example when the empty
        // default is looked up.
        int video = getResources().getIdentifier(preferences.sharedPreferences.getString("Video", ""), "raw", getPackageName());
        videoView = findViewById(R.id.video);
        // An android.resource URI of the form package/id addresses the raw resource by its numeric
        // id.
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + video));
        videoView.start();

        // Preview starts on the back camera; switchCamera then moves it to the front one.
        try {
            camera = Camera.open();
            // Rotates the preview display 90 degrees clockwise.
            camera.setDisplayOrientation(90);
            cameraPreview = new CameraPreview(this, camera);
            ((LinearLayout) findViewById(R.id.cPreview)).addView(cameraPreview);
        } catch (Exception e) {
            // A failed open or failed view insertion is only printed, and setup goes on to
            // switchCamera.
            e.printStackTrace();
        }
        switchCamera();

        micButton = findViewById(R.id.btnMic);
        showVideoButton = findViewById(R.id.btnVideo);
        micButton.setOnClickListener(new MicClickListener(this));
        showVideoButton.setOnClickListener(new ShowVideoClickListener(this));
        findViewById(R.id.btnSwitch).setOnClickListener(new SwitchClickListener(this));
        findViewById(R.id.btnEndCall).setOnClickListener(new CutClickListener(this));
    }

    // Moves the preview to the camera facing the other way; with one camera nothing changes.
    public void switchCamera() {
        // With fewer than two cameras, the preview stays on whatever camera onCreate opened.
        if (Camera.getNumberOfCameras() < 2) {
            return;
        }
        // Picks the opposite side: false (back) targets CAMERA_FACING_FRONT, and true targets
        // CAMERA_FACING_BACK.
        int facing = useFrontCamera ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            // Only the first index with the wanted facing is used; if none matches, the loop ends
            // with no change.
            if (info.facing == facing) {
                // A device may allow only one open camera, so the current one goes first.
                if (camera != null) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }
                try {
                    camera = Camera.open(i);
                    camera.setDisplayOrientation(90);
                    // Flipped after open succeeds, so a failing open leaves the flag unchanged.
                    useFrontCamera = !useFrontCamera;
                    cameraPreview.startPreview(camera);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Something went wrong please try again latter.", Toast.LENGTH_SHORT).show();
                }
                // Returns after the first match whether or not the switch worked.
                return;
            }
        }
    }

    @Override
    public void onDestroy() {
        // The null check covers a camera that never opened or was already released by a failed
        // switch.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onDestroy();
    }
}
