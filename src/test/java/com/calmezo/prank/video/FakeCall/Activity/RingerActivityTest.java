/*
 * Checks the swipe-to-answer ringing screen. Each test builds RingerActivity with a caller's
 * extras, on a device prepared by FakeCallActivityTest.ringtoneOnDevice, then feeds touch events
 * to the call button. A press reveals the answer, decline and text buttons. A 250 px move right
 * answers into CameraActivity, left opens the listing, and up or down finishes the screen. A 200
 * px diagonal move does nothing.
 */
package com.calmezo.prank.video.FakeCall.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calmezo.prank.video.R;
import com.calmezo.prank.video.activity.ListingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RingerActivityTest {

    @Before
    public void device() {
        // Without the registered ringtone and volumes, the ringtone could not be playing when the
        // screen starts.
        FakeCallActivityTest.ringtoneOnDevice();
    }

    /**
     * Each call builds a fresh, fully set-up ringing screen for the same caller.
     */
    private static ActivityController<RingerActivity> ringing() {
        return Robolectric.buildActivity(RingerActivity.class, new Intent().putExtra("name", "Mia").putExtra("number", "555 0101")
                .putExtra("videoPath", "/sdcard/FakeCall/mia.mp4").putExtra("position", 3)).setup();
    }

    /** Presses the call button at (300, 300), then moves the finger by (dx, dy). */
    private static void swipe(RingerActivity ringer, float dx, float dy) {
        // Only a down and one move are sent, with no up event, so the move alone must trigger the
        // action. Metastate 0 means no modifier keys.
        ringer.callButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0));
        ringer.callButton.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 300 + dx, 300 + dy, 0));
    }

    @Test
    public void ringsAndSwipeRightAnswersWithTheCallersVideo() {
        ActivityController<RingerActivity> controller = ringing();
        RingerActivity ringer = controller.get();
        assertTrue(ringer.ringtone.isPlaying());
        assertTrue(shadowOf(ringer.vibrator).isVibrating());
        assertTrue(ringer.ballAnimation.isRunning());
        assertEquals("Mia", ((TextView) ringer.findViewById(R.id.callerName)).getText().toString());
        assertEquals("555 0101", ((TextView) ringer.findViewById(R.id.phoneNumber)).getText().toString());

        // A press alone, before any move, already shows all three buttons.
        ringer.callButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0));
        assertEquals(View.VISIBLE, ringer.answerButton.getVisibility());
        assertEquals(View.VISIBLE, ringer.declineButton.getVisibility());
        assertEquals(View.VISIBLE, ringer.textButton.getVisibility());

        // A 250 px move to the right answers: the caller's extras go to CameraActivity, the
        // ringtone stops and the vibration is cancelled.
        swipe(ringer, 250, 0);
        Intent answered = shadowOf(ringer).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), answered.getComponent().getClassName());
        assertEquals("/sdcard/FakeCall/mia.mp4", answered.getStringExtra("videoPath"));
        assertEquals(3, answered.getIntExtra("position", 0));
        assertEquals("Mia", answered.getStringExtra("name"));
        assertEquals("555 0101", answered.getStringExtra("number"));
        assertFalse(ringer.ringtone.isPlaying());
        assertTrue(shadowOf(ringer.vibrator).isCancelled());

        // Destroying the screen after answering still posts the missed-call notification 1002 for
        // the caller.
        controller.pause().stop().destroy();
        Notification missed = shadowOf(ringer.notificationManager).getNotification(1002);
        assertEquals("Mia", missed.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void swipeLeftDeclinesUpOrDownClosesAndShortMovesDoNothing() {
        RingerActivity left = ringing().get();
        swipe(left, -250, 0);
        assertEquals(ListingActivity.class.getName(), shadowOf(left).getNextStartedActivity().getComponent().getClassName());

        for (float dy : new float[] {-250, 250}) {
            RingerActivity vertical = ringing().get();
            swipe(vertical, 0, dy);
            assertTrue(vertical.isFinishing());
        }

        RingerActivity still = ringing().get();
        // Diagonal moves of 200 px on both axes, in either direction, start nothing and leave the
        // screen open, unlike the 250 px straight moves above.
        swipe(still, 200, 200);
        swipe(still, -200, -200);
        assertNull(shadowOf(still).getNextStartedActivity());
        assertFalse(still.isFinishing());
    }
}
