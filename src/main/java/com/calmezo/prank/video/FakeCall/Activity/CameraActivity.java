/*
 * Shows the fake incoming video call: the video named by the intent extra videoPath plays, while
 * the front camera's preview is drawn on top. The screen wakes and shows over the lock screen.
 * PreviewCallback ties the camera to the preview surface's life. surfaceCreated opens the first
 * front camera, surfaceChanged restarts the preview and sets its orientation, and surfaceDestroyed
 * releases it; the three share camera, cameraId and previewing. The end button leaves for
 * ListingActivity, after the shared third interstitial if one is ready.
 */
package com.calmezo.prank.video.FakeCall.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import app.prank.AdIds;
import app.ads.CameraAdListener;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.calmezo.prank.video.R;
import com.calmezo.prank.video.activity.ListingActivity;
import com.calmezo.prank.video.activity.SplashScreen;

public class CameraActivity extends Activity {
    public Camera camera;
    public boolean previewing;
    public SurfaceHolder surfaceHolder;
    public SurfaceView surfaceView;
    public NativeBannerAd bannerAd;
    public String videoPath;
    public int cameraId = 0;
    public MediaController mediaController;

    public VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity);
        // These flags let the activity light up the screen and appear over the keyguard like a
        // real incoming call, and keep the screen on while it is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        bannerAd = new NativeBannerAd(CameraActivity.this, AdIds.adPlacementF);
        NativeAdListener nativeAdListener = new CameraAdListener(this);
        NativeAdBase.NativeLoadAdConfig loadAdConfig = bannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build();
        bannerAd.loadAd(loadAdConfig);


        videoPath = getIntent().getStringExtra("videoPath");
        surfaceView = findViewById(R.id.surfaceView1);
        surfaceHolder = surfaceView.getHolder();
        // The callback opens, previews and releases the camera as the surface comes and goes, so
        // the camera is held only while the surface exists.
        surfaceHolder.addCallback(new PreviewCallback());
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Places the preview surface above the window, so the camera preview stays visible over
        // the VideoView.
        surfaceView.setZOrderOnTop(true);

        videoView = findViewById(R.id.video);

        ImageView end = findViewById(R.id.end);
        // A null controller means the video shows no playback controls.
        mediaController = null;

        try {

            videoView.setMediaController(mediaController);

            videoView.setVideoURI(Uri.parse(videoPath));
        } catch (Exception e) {

            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }

        videoView.requestFocus();

        // Starts playback as soon as the video is prepared, with no user action needed.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mediaPlayer) {

                videoView.start();

            }
        });

        end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If an ad is shown, leaving waits for onInterstitialDismissed; otherwise an ad
                // load starts and the screen leaves at once.
                if (SplashScreen.thirdInterstitial.isAdLoaded()) {
                    SplashScreen.thirdInterstitial.show();
                } else  {
                    SplashScreen.thirdInterstitial.loadAd();
                    startActivity(new Intent(CameraActivity.this, ListingActivity.class));
                    finish();
                }

                // A new listener is made on every tap and handles the dismissal of the ad shown now.
                InterstitialAdListener onAdListener = new InterstitialAdListener() {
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
                    public void onInterstitialDisplayed(Ad ad) {

                    }


                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Mirrors the no-ad branch: reload for next time, go to ListingActivity
                        // and close this screen.
                        SplashScreen.thirdInterstitial.loadAd();
                        startActivity(new Intent(CameraActivity.this, ListingActivity.class));
                        finish();
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                };

                // The shown ad reports to SplashScreen.adListener, which hands its dismissal on to this tap.
                SplashScreen.tapListener = onAdListener;
            }
        });
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops the video so it does not keep playing once the screen goes away.
        if (videoView.isPlaying()) {
            videoView.pause();
            videoView.stopPlayback();
        }
        finish();
    }

    public final class PreviewCallback implements SurfaceHolder.Callback {
        private PreviewCallback() {
        }

        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            // A running preview must be stopped before the display surface is set again, as
            // happens on a size or format change.
            if (CameraActivity.this.previewing) {
                CameraActivity.this.camera.stopPreview();
                CameraActivity.this.previewing = false;
            }
            // Any failure here, including a null camera, is swallowed; previewing becomes true
            // only after startPreview succeeds, so it stays false and no preview shows.
            try {
                CameraActivity.this.camera.setPreviewDisplay(surfaceHolder);
                CameraActivity.this.camera.startPreview();
                CameraActivity.this.previewing = true;


                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(CameraActivity.this.cameraId, cameraInfo);
                int rotation = getWindowManager().getDefaultDisplay().getRotation();
                int degrees = 0;
                // Maps the four rotations to 0, 90, 180 and 270 degrees; any other value stays
                // at 0.
                if (rotation != Surface.ROTATION_90) {
                    if (rotation == Surface.ROTATION_180) {
                        degrees = 180;
                    } else if (rotation == Surface.ROTATION_270) {
                        degrees = 270;
                    }
                } else {
                    degrees = 90;
                }
                // front cameras are mirrored, so their orientation is counted the other way
                int displayOrientation = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? (360 - ((cameraInfo.orientation + degrees) % 360)) % 360 : ((cameraInfo.orientation - degrees) + 360) % 360;
                // Example: a back camera mounted at 90 with the display at ROTATION_90 gives (90 -
                // 90 + 360) % 360 = 0. A front camera mounted at 270 with no rotation gives (360 -
                // 270) % 360 = 90.
                CameraActivity.this.camera.setDisplayOrientation(displayOrientation);

            } catch (Exception exception) {
            }
        }

        /**
         * Runs before surfaceChanged, which relies on camera and cameraId being set here.
         */
        public void surfaceCreated(SurfaceHolder surfaceHolder) {

            Camera camera = null;


            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

            int numberOfCameras = Camera.getNumberOfCameras();

            // The loop stops at the first front camera that opens, so no opened camera is left
            // unreleased.
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    try {
                        camera = Camera.open(i);
                        // Remembered so surfaceChanged reads this camera's mounting angle and
                        // facing, not those of camera 0.
                        CameraActivity.this.cameraId = i;
                        break;
                    } catch (RuntimeException e) {
                        Log.e(
                                "CAMERA ACTIVITY",
                                "Camera failed to open: " + e.getLocalizedMessage());
                    }
                }
            }
            // Stays null when the device has no front camera or every open attempt threw; callers
            // read this field directly, and the preview then stays off.
            CameraActivity.this.camera = camera;

            if (CameraActivity.this.camera != null) {
                Camera.Parameters parameters = CameraActivity.this.camera.getParameters();
                parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO);
            }

        }

        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

            // Releasing on surface loss frees the camera for other users while this screen has no
            // surface to draw on.
            if (CameraActivity.this.camera != null) {
                CameraActivity.this.camera.stopPreview();
                CameraActivity.this.camera.release();
            }
            // Resetting both fields lets a later surfaceCreated and surfaceChanged start from a
            // clean state.
            CameraActivity.this.camera = null;
            CameraActivity.this.previewing = false;
        }
    }

}
