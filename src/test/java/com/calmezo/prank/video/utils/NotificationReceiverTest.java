/*
 * Fires the daily alarm the listing schedules and checks that NotificationReceiver posts a
 * reminder on channel fake whose tap opens the splash. Permissions are granted first so the
 * listing schedules the alarm during setup.
 */
package com.calmezo.prank.video.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import app.prefs.Permissions;

import com.calmezo.prank.video.activity.ListingActivity;
import com.calmezo.prank.video.activity.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

    @Test
    public void dailyAlarmPostsAReminderThatOpensTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Permissions.PERMISSIONS);
        Robolectric.buildActivity(ListingActivity.class).setup();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // No notification exists before the alarm fires, so the one read later must come from it.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        // The alarm goes off: its PendingIntent reaches the receiver declared in the manifest.
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        // Runs the receiver, which is dispatched on the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("fake", reminder.getChannelId());
        // The channel must also be created under the same id, not only named on the notification.
        assertNotNull(notifications.getNotificationChannel("fake"));
        // Tapping the reminder must start an activity, the splash, not send a broadcast.
        assertTrue(shadowOf(reminder.contentIntent).isActivity());
        assertEquals(SplashScreen.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
