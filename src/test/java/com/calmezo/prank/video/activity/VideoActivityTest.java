/*
 * Tests the video call screen: playing the saved preset's video, ending the call with and without
 * an interstitial, the mic and camera toggles, and switching between cameras. Each test starts
 * after a splash run and a saved preset, and several read the activity's fields directly.
 */
package com.calmezo.prank.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.LinearLayout;

import app.prank.CameraPreview;
import app.prefs.PreferenceHelper;

import com.calmezo.prank.video.FilledInterstitial;
import com.calmezo.prank.video.FilledInterstitial;
import com.calmezo.prank.video.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startAppAndSavePreset() {
        // Splash setup fills the static interstitial slots before each test. Tests that need a
        // showing ad replace one afterwards.
        Robolectric.buildActivity(SplashScreen.class).setup();
        PreferenceHelper preferences = new PreferenceHelper(app);
        // Saves a preset using vid3. The video check below expects raw.vid3 from the Video key.
        preferences.editor.putString("image_name", "vid3").putString("Video", "vid3")
                .putString("Name", "Jenny").putString("Number", "98-100-033-3").commit();
    }

    /** Answered on the incoming call screen: plays the preset's video; end closes it. */
    @Test
    public void answeredCallPlaysThePresetVideoAndEndCloses() {
        CameraActivity incoming = Robolectric.buildActivity(CameraActivity.class).setup().get();
        incoming.findViewById(R.id.btnCam).performClick();
        // Answering on the incoming screen starts VideoActivity. That intent is reused so any
        // extras carry over.
        Intent answered = shadowOf(app).getNextStartedActivity();
        VideoActivity call = Robolectric.buildActivity(VideoActivity.class, answered).setup().get();

        ShadowVideoView video = shadowOf(call.videoView);
        // The video comes from a raw resource URI built as android.resource, then the package,
        // then the resource id.
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.vid3, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // The camera preview must be the first child of cPreview.
        assertTrue(((LinearLayout) call.findViewById(R.id.cPreview)).getChildAt(0) instanceof CameraPreview);

        call.findViewById(R.id.btnEndCall).performClick();
        assertTrue(call.isFinishing());
    }

    @Test
    public void withAShownAdEndClosesOnceTheAdCloses() {
        FilledInterstitial ad = new FilledInterstitial();
        // Putting an ad into the third slot makes end call show it and put off finishing until the
        // ad closes.
        SplashScreen.thirdInterstitial = ad;
        VideoActivity call = Robolectric.buildActivity(VideoActivity.class).setup().get();
        call.findViewById(R.id.btnEndCall).performClick();
        assertFalse(call.isFinishing());
        ad.close();
        assertTrue(call.isFinishing());
    }

    @Test
    public void micAndVideoButtonsSwapTheirIcons() {
        VideoActivity call = Robolectric.buildActivity(VideoActivity.class).setup().get();
        // Each click toggles the icon. Two clicks return to the first icon, so the state
        // alternates instead of only switching off.
        call.micButton.performClick();
        assertEquals(R.drawable.ic_mic_off_24px, icon(call.micButton));
        call.micButton.performClick();
        assertEquals(R.drawable.ic_mic_none_24px, icon(call.micButton));
        call.showVideoButton.performClick();
        assertEquals(R.drawable.ic_videocam_off_24px, icon(call.showVideoButton));
        call.showVideoButton.performClick();
        assertEquals(R.drawable.ic_videocam_24px, icon(call.showVideoButton));
    }

    @Test
    public void switchTurnsToTheOtherCameraOnlyWhenThereAreTwo() {
        // Two cameras, back at id 0 and front at id 1. The screen starts on the front one, and
        // switch opens the back one.
        ShadowCamera.addCameraInfo(0, info(Camera.CameraInfo.CAMERA_FACING_BACK));
        ShadowCamera.addCameraInfo(1, info(Camera.CameraInfo.CAMERA_FACING_FRONT));
        VideoActivity call = Robolectric.buildActivity(VideoActivity.class).setup().get();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(call.useFrontCamera);
        call.findViewById(R.id.btnSwitch).performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertFalse(call.useFrontCamera);

        // With only a back camera, switch must keep the same camera object, unreleased, and stay
        // on the back camera.
        ShadowCamera.clearCameraInfo();
        ShadowCamera.addCameraInfo(0, info(Camera.CameraInfo.CAMERA_FACING_BACK));
        VideoActivity single = Robolectric.buildActivity(VideoActivity.class).setup().get();
        Camera only = single.camera;
        single.findViewById(R.id.btnSwitch).performClick();
        assertSame(only, single.camera);
        assertFalse(single.useFrontCamera || shadowOf(only).isReleased());
    }

    private static int icon(View button) {
        // Resource id that the button's background drawable was created from.
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    private static Camera.CameraInfo info(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        return info;
    }
}
