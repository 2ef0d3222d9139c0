package com.calmezo.prank.video.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.calmezo.prank.video.R;
import com.calmezo.prank.video.activity.SplashScreen;

/**
 * The daily reminder: ListingActivity's alarm fires here and a tap on the notification opens the
 * app.
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Opens the launcher screen, so the ads load and the start is counted as on a normal
        // launch; the fixed id 100 makes each reminder replace the last.
        Intent open = new Intent(context, SplashScreen.class);
        // A receiver's context is not an activity, so starting one from it needs a new task.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Channel "fake" is created by ListingActivity when it sets the alarm.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "fake")
                .setSmallIcon(R.drawable.ic_call)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("Time for a prank video call!")
                .setContentIntent(PendingIntent.getActivity(context, 0, open, 0))
                .setAutoCancel(true);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(100, builder.build());
    }
}
