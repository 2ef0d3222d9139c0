/*
 * Drives the fake-call path end to end under Robolectric. A caller's extras enter
 * MakeCall_Activity, and its "now" button schedules an alarm. Firing that alarm runs a broadcast
 * that starts FakeCallActivity, and the tests then check ringing, notifications, muting, and what
 * answering or ending starts. ringtoneOnDevice fixes the device sound state and is also reused by
 * RingerActivityTest. scheduledCall builds on that state and returns the intent the broadcast
 * started.
 */
package com.calmezo.prank.video.FakeCall.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmezo.prank.video.R;
import com.calmezo.prank.video.activity.ListingActivity;
import com.calmezo.prank.video.activity.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class FakeCallActivityTest {

    /** A device with a default ringtone that plays, ring volume 4 and music volume 9. */
    static void ringtoneOnDevice() {
        Application app = RuntimeEnvironment.getApplication();
        // ShadowMediaPlayer needs media info for a data source before it can prepare it. The
        // default ringtone URI is registered with a 30000 ms duration and 0 ms preparation delay,
        // so the call screen's ringtone can reach the playing state.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // These are the volumes the second test expects back after the call screen closes. Flag 0
        // asks for no volume UI.
        audio.setStreamVolume(AudioManager.STREAM_RING, 4, 0);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
    }

    /** Launches the app, opens a saved caller, taps "now", fires the alarm; returns what MyBroadcastReceiver started. */
    static Intent scheduledCall() {
        Application app = RuntimeEnvironment.getApplication();
        ringtoneOnDevice();
        // The splash runs first, reproducing a real launch before the caller screen opens.
        Robolectric.buildActivity(SplashScreen.class).setup();
        Intent caller = new Intent(app, MakeCall_Activity.class).putExtra("name", "Mia").putExtra("number", "555 0101")
                .putExtra("path", "file:///sdcard/mia.jpg").putExtra("position", 3).putExtra("videoPath", "/sdcard/FakeCall/mia.mp4");
        // Per MakeCall_ActivityTest, this click schedules an alarm about one second ahead and
        // starts the home screen.
        Robolectric.buildActivity(MakeCall_Activity.class, caller).setup().get().findViewById(R.id.txt_now).performClick();
        // Drops the activities started so far, such as the home intent, so the next started
        // activity read below is the one the alarm broadcast launched.
        shadowOf(app).clearNextStartedActivities();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Fires the alarm at once instead of waiting out its delay. The broadcast it carries is
        // only delivered after the main looper is idled on the next line.
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void scheduledCallRingsAndAnswerOpensTheCallersVideo() {
        Intent relayed = scheduledCall();
        // The receiver must start the call screen in a fresh task. Masking with both flags checks
        // that NEW_TASK and CLEAR_TASK are set while ignoring any other flags.
        assertEquals(FakeCallActivity.class.getName(), relayed.getComponent().getClassName());
        int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(newTask, relayed.getFlags() & newTask);
        assertEquals("555 0101", relayed.getStringExtra("number"));

        FakeCallActivity call = Robolectric.buildActivity(FakeCallActivity.class, relayed).setup().get();
        assertTrue(call.ringtone.isPlaying());
        assertTrue(shadowOf(call.vibrator).isVibrating());
        // The incoming-call notification is posted under id 1001, and the missed-call one under
        // 1002.
        Notification incoming = shadowOf(call.notificationManager).getNotification(1001);
        assertEquals("Mia", incoming.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(call.audioManager.isStreamMute(AudioManager.STREAM_ALARM));
        assertTrue(call.audioManager.isStreamMute(AudioManager.STREAM_MUSIC));
        assertEquals("Mia", ((TextView) call.findViewById(R.id.callerName)).getText().toString());
        // The camera preview view must be the first child of the cPreview container.
        assertSame(call.cameraPreview, ((ViewGroup) call.findViewById(R.id.cPreview)).getChildAt(0));

        // Answering must pass the extras given at the very start through to CameraActivity
        // unchanged: video path, position 3, name and number.
        call.findViewById(R.id.callActionText).performClick();
        Intent answered = shadowOf(call).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), answered.getComponent().getClassName());
        assertEquals("/sdcard/FakeCall/mia.mp4", answered.getStringExtra("videoPath"));
        assertEquals(3, answered.getIntExtra("position", 0));
        assertEquals("Mia", answered.getStringExtra("name"));
        assertEquals("555 0101", answered.getStringExtra("number"));
    }

    @Test
    public void endOpensListingAndClosingPostsMissedCallAndGivesBackTheSound() {
        Intent relayed = scheduledCall();
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // VIBRATE is the ringer mode in place when the call screen starts. The silent mode and the
        // ring 1 / music 2 volumes set after setup let the closing asserts prove the screen
        // restores what it saw at start, not the values current at close.
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        ActivityController<FakeCallActivity> controller = Robolectric.buildActivity(FakeCallActivity.class, relayed).setup();
        FakeCallActivity call = controller.get();
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        audio.setStreamVolume(AudioManager.STREAM_RING, 1, 0);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);

        // Ending opens ListingActivity with FromVideo true and finishes the call screen.
        call.findViewById(R.id.endCall).performClick();
        Intent listing = shadowOf(call).getNextStartedActivity();
        assertEquals(ListingActivity.class.getName(), listing.getComponent().getClassName());
        assertTrue(listing.getBooleanExtra("FromVideo", false));
        assertTrue(call.isFinishing());

        // Running the rest of the lifecycle must cancel notification 1001, post a missed-call
        // notification 1002, stop the ringtone and release the camera.
        controller.pause().stop().destroy();
        assertNull(shadowOf(call.notificationManager).getNotification(1001));
        Notification missed = shadowOf(call.notificationManager).getNotification(1002);
        assertEquals("Mia", missed.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(call.getString(R.string.missed_call), missed.extras.getString(Notification.EXTRA_TEXT));
        assertFalse(call.ringtone.isPlaying());
        assertTrue(shadowOf(call.camera).isReleased());
        assertFalse(audio.isStreamMute(AudioManager.STREAM_ALARM));
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        // Restored to the launch state: vibrate mode, ring 4 and music 9, even though they were
        // changed while the call was ringing.
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
