/*
 * Checks the scheduling screen for one saved caller. setUp starts it with the extras the list
 * gives for its second row, and the picture URI is served a 20x20 PNG. click presses a button and
 * reads back the next scheduled alarm, so each test can check its type, trigger time,
 * PendingIntent and toast. The tests also check that a later schedule replaces an earlier one,
 * that delete removes only the current caller, and that the back view closes the screen.
 */
package com.calmezo.prank.video.FakeCall.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.FakeCallDbHelper;

import com.calmezo.prank.video.FakeCall.receiver.MyBroadcastReceiver;
import com.calmezo.prank.video.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MakeCall_ActivityTest {

    private static final String PICTURE = "content://com.android.providers.media.documents/document/image%3A2";
    private MakeCall_Activity screen;

    @Before
    public void setUp() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(Uri.parse(PICTURE), () -> new ByteArrayInputStream(png.toByteArray()));
        // the extras FakeCall MainActivity gives for the second row
        Intent start = new Intent().putExtra("name", "Bob").putExtra("number", "555 0202").putExtra("path", PICTURE)
                .putExtra("videoPath", "/sdcard/Fake Video Call/VID_2.mp4").putExtra("position", 1);
        screen = Robolectric.buildActivity(MakeCall_Activity.class, start).setup().get();
    }

    /**
     * Presses the button and returns the next scheduled alarm, which the tests treat as the one
     * that press set.
     */
    private ScheduledAlarm click(int button) {
        screen.findViewById(button).performClick();
        return shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
    }

    @Test
    public void nowShowsCallerSetsAlarmForReceiverAndGoesHome() {
        assertEquals("Bob", ((TextView) screen.findViewById(R.id.sname)).getText().toString());
        assertEquals("555 0202", ((TextView) screen.findViewById(R.id.snumber)).getText().toString());
        assertNotNull(((ImageView) screen.findViewById(R.id.user)).getDrawable());

        // The clock is read before the click. The expected trigger is one second later, and the
        // 100 ms delta covers the time spent between the read and the click.
        long before = System.currentTimeMillis();
        ScheduledAlarm alarm = click(R.id.txt_now);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(before + 1000, alarm.getTriggerAtMs(), 100);
        // The alarm's PendingIntent must be a broadcast to MyBroadcastReceiver carrying the
        // caller's name, number, position and video path.
        Intent call = shadowOf(alarm.operation).getSavedIntent();
        assertTrue(shadowOf(alarm.operation).isBroadcast());
        assertEquals(MyBroadcastReceiver.class.getName(), call.getComponent().getClassName());
        assertEquals("Bob", call.getStringExtra("name"));
        assertEquals("555 0202", call.getStringExtra("number"));
        assertEquals(1, call.getIntExtra("position", -1));
        assertEquals("/sdcard/Fake Video Call/VID_2.mp4", call.getStringExtra("videoPath"));
        assertEquals("You will receive video call in 1 second.", ShadowToast.getTextOfLatestToast());
        // After scheduling, the screen sends the user to the launcher home in a new task and
        // finishes.
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void eachDelayButtonSetsItsOwnTime() {
        // Buttons, delays in milliseconds and toast wording share indices. For example, index 3 is
        // txt_5min, 300000 ms (5 x 60 x 1000) and "5 minute". A new schedule replaces the previous
        // one, as the next test shows, so the peeked alarm is the latest press's.
        int[] buttons = {R.id.txt_10sec, R.id.txt_30sec, R.id.txt_1min, R.id.txt_5min, R.id.txt_15min};
        long[] delays = {10000, 30000, 60000, 300000, 900000};
        String[] says = {"10 second", "30 second", "1 minute", "5 minute", "15 minute"};
        for (int i = 0; i < buttons.length; i++) {
            long before = System.currentTimeMillis();
            assertEquals(says[i], before + delays[i], click(buttons[i]).getTriggerAtMs(), 100);
            assertEquals("You will receive video call in " + says[i] + ".", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void anotherCallerScheduledBeforeTheCallRingsTakesItsPlace() {
        // Bob is scheduled 10 s ahead, then a fresh screen schedules Ann 30 s ahead. If Bob's
        // alarm were still queued it would come first, so reading Ann's extras shows the second
        // schedule replaced the first.
        click(R.id.txt_10sec);
        Intent ann = new Intent().putExtra("name", "Ann").putExtra("number", "555 0101").putExtra("path", PICTURE)
                .putExtra("videoPath", "/sdcard/Fake Video Call/VID_1.mp4").putExtra("position", 0);
        screen = Robolectric.buildActivity(MakeCall_Activity.class, ann).setup().get();
        Intent call = shadowOf(click(R.id.txt_30sec).operation).getSavedIntent();
        assertEquals("Ann", call.getStringExtra("name"));
        assertEquals("/sdcard/Fake Video Call/VID_1.mp4", call.getStringExtra("videoPath"));
    }

    @Test
    public void deleteRemovesOnlyThisCallerAndOpensList() {
        // Three rows are written, two of them named Bob. Delete must remove only the row matching
        // both this screen's name and number (Bob, 555 0202). That leaves Ann and the other Bob,
        // so deleting by name alone would leave one row instead of two.
        FakeCallDbHelper db = new FakeCallDbHelper(screen);
        db.setdb("Ann", "555 0101", PICTURE, "a.mp4");
        db.setdb("Bob", "555 0202", PICTURE, "b.mp4");
        db.setdb("Bob", "555 0303", PICTURE, "c.mp4");
        screen.findViewById(R.id.delete).performClick();
        // Reads the table directly, ordered by _id so insertion order holds.
        Cursor left = db.database.rawQuery("SELECT _name,_number FROM dbtable ORDER BY _id", null);
        assertEquals(2, left.getCount());
        left.moveToFirst();
        assertEquals("Ann", left.getString(0));
        left.moveToNext();
        assertEquals("555 0303", left.getString(1));
        // After deleting, the screen opens the caller list.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backViewCloses() {
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }
}
