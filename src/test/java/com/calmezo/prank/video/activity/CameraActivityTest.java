/*
 * Checks the incoming-call camera screen driven by a preset saved in preferences. savePreset
 * writes the image, video, name and number keys before each test. The tests check that the screen
 * shows the preset's name and image with a CameraPreview in cPreview. Answer must stop
 * SoundService and open VideoActivity, and restarting afterwards must open Main_Activity and
 * finish. Decline must stop the service and open the listing, and switch must change cameras only
 * when two exist.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.prank.CameraPreview;
import app.prefs.PreferenceHelper;

import com.calmezo.prank.video.R;
import com.calmezo.prank.video.SoundService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void savePreset() {
        PreferenceHelper preferences = new PreferenceHelper(app);
        // image_name holds a drawable name, and "vid4" must resolve to R.drawable.vid4 as asserted
        // below. commit() writes synchronously, before the screen is built.
        preferences.editor.putString("image_name", "vid4").putString("Video", "vid4")
                .putString("Name", "Sweety").putString("Number", "98-100-044-4").commit();
    }

    @Test
    public void answerStopsTheRingOpensTheVideoAndComingBackReturnsToMain() {
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).setup();
        CameraActivity screen = controller.get();
        assertEquals("Sweety", ((TextView) screen.findViewById(R.id.txt_name)).getText().toString());
        // Compares the resource the image view's drawable was created from, not the bitmap itself.
        assertEquals(R.drawable.vid4, shadowOf(((ImageView) screen.findViewById(R.id.image_details)).getDrawable()).getCreatedFromResId());
        assertTrue(((LinearLayout) screen.findViewById(R.id.cPreview)).getChildAt(0) instanceof CameraPreview);

        screen.findViewById(R.id.btnCam).performClick();
        // Answer must stop SoundService, which is recorded on the application shadow, before
        // VideoActivity is opened.
        assertEquals(SoundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(VideoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Pausing, stopping and restarting after the video opened must make the screen start
        // Main_Activity and finish.
        controller.pause().stop().restart().resume();
        assertEquals(Main_Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void declineStopsTheRingAndOpensTheListing() {
        CameraActivity screen = Robolectric.buildActivity(CameraActivity.class).setup().get();
        // Decline stops SoundService, opens ListingActivity with FromVideo true and finishes.
        screen.findViewById(R.id.btnEndCall).performClick();
        assertEquals(SoundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        Intent listing = shadowOf(app).getNextStartedActivity();
        assertEquals(ListingActivity.class.getName(), listing.getComponent().getClassName());
        assertTrue(listing.getBooleanExtra("FromVideo", false));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void switchTurnsToTheOtherCameraOnlyWhenThereAreTwo() {
        // With a back camera at id 0 and a front one at id 1, the screen opens the front camera
        // (id 1) first. Switch reopens id 0 and hands the new Camera to the preview, so both hold
        // the same object.
        ShadowCamera.addCameraInfo(0, info(Camera.CameraInfo.CAMERA_FACING_BACK));
        ShadowCamera.addCameraInfo(1, info(Camera.CameraInfo.CAMERA_FACING_FRONT));
        CameraActivity screen = Robolectric.buildActivity(CameraActivity.class).setup().get();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(screen.useFrontCamera);
        screen.findViewById(R.id.btnSwitch).performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertFalse(screen.useFrontCamera);
        assertSame(screen.camera, screen.cameraPreview.camera);

        // After the clear, only a back camera exists. Switch then keeps the same Camera, neither
        // reopened nor released, and stays off the front side.
        ShadowCamera.clearCameraInfo();
        ShadowCamera.addCameraInfo(0, info(Camera.CameraInfo.CAMERA_FACING_BACK));
        CameraActivity single = Robolectric.buildActivity(CameraActivity.class).setup().get();
        Camera only = single.camera;
        single.findViewById(R.id.btnSwitch).performClick();
        assertSame(only, single.camera);
        assertFalse(single.useFrontCamera || shadowOf(only).isReleased());
    }

    /**
     * Builds camera info for one facing only; ShadowCamera needs no other fields for these checks.
     */
    private static Camera.CameraInfo info(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        return info;
    }
}
