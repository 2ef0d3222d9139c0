/*
 * Tests the call screen that follows the ringing one, using fake cameras registered in
 * ShadowCamera. The main test answers a FakeCallActivity and builds CameraActivity from the intent
 * it started. It then checks the video path, playback starting once prepared, a front-camera
 * preview after the surface exists, and that end opens the listing and finishes. The other tests
 * cover end while an ad shows, a device with only a back camera, and the back key stopping the
 * video.
 */
package com.calmezo.prank.video.FakeCall.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.calmezo.prank.video.FilledInterstitial;
import com.calmezo.prank.video.R;
import com.calmezo.prank.video.activity.ListingActivity;
import com.calmezo.prank.video.activity.SplashScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    /**
     * Camera info is static shadow state, so it is cleared after each test to keep the tests
     * independent.
     */
    @After
    public void noCameras() {
        ShadowCamera.clearCameraInfo();
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    @Test
    public void answeredCallPlaysTheCallersVideoOverFrontPreviewAndEndOpensListing() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        FakeCallActivity ringing = Robolectric.buildActivity(FakeCallActivity.class, FakeCallActivityTest.scheduledCall()).setup().get();
        ringing.findViewById(R.id.callActionText).performClick();
        // Built from the exact intent that the ringing screen started, so the video path travels
        // through it.
        CameraActivity call = Robolectric.buildActivity(CameraActivity.class, shadowOf(ringing).getNextStartedActivity()).setup().get();

        ShadowVideoView video = shadowOf(call.videoView);
        assertEquals("/sdcard/FakeCall/mia.mp4", video.getVideoURIString());
        // The prepared callback is invoked by hand; playback must start only from it.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(call.surfaceView).getFakeSurfaceHolder();
        // The fake holder's callbacks are driven by hand: surfaceCreated on each, then a 120 by
        // 160 change.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 120, 160);
        // Id 1 is the front camera added above, so the preview uses it rather than the back camera
        // at id 0.
        assertEquals(1, call.cameraId);
        assertTrue(shadowOf(call.camera).isPreviewing());
        // The preview must draw on this screen's own surface holder.
        assertSame(holder, shadowOf(call.camera).getPreviewDisplay());

        call.findViewById(R.id.end).performClick();
        assertEquals(ListingActivity.class.getName(), shadowOf(call).getNextStartedActivity().getComponent().getClassName());
        assertTrue(call.isFinishing());
    }

    @Test
    public void withAShownAdEndOpensTheListingOnceTheAdCloses() {
        FilledInterstitial ad = new FilledInterstitial();
        // thirdInterstitial is the slot the end button checks before leaving.
        SplashScreen.thirdInterstitial = ad;
        CameraActivity call = Robolectric.buildActivity(CameraActivity.class,
                new Intent().putExtra("videoPath", "/sdcard/FakeCall/mia.mp4")).setup().get();
        call.findViewById(R.id.end).performClick();
        // While the ad is shown, end starts nothing.
        assertNull(shadowOf(call).getNextStartedActivity());
        ad.close();
        assertEquals(ListingActivity.class.getName(), shadowOf(call).getNextStartedActivity().getComponent().getClassName());
        assertTrue(call.isFinishing());
    }

    @Test
    public void withNoFrontCameraTheVideoPlaysWithoutPreview() {
        // With only a back camera registered, no camera may be opened for the preview.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        CameraActivity call = Robolectric.buildActivity(CameraActivity.class,
                new Intent().putExtra("videoPath", "/sdcard/FakeCall/mia.mp4")).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(call.surfaceView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 120, 160);
        assertNull(call.camera);
        // Destroying the surface with no open camera must complete without throwing.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
        assertEquals("/sdcard/FakeCall/mia.mp4", shadowOf(call.videoView).getVideoURIString());
    }

    @Test
    public void backStopsTheVideoAndCloses() {
        CameraActivity call = Robolectric.buildActivity(CameraActivity.class,
                new Intent().putExtra("videoPath", "/sdcard/FakeCall/mia.mp4")).setup().get();
        // Prepared first, so playback has started before back has to stop it.
        shadowOf(call.videoView).getOnPreparedListener().onPrepared(null);

        call.onBackPressed();
        assertEquals(ShadowVideoView.STOP, shadowOf(call.videoView).getCurrentVideoState());
        assertTrue(call.isFinishing());
    }
}
