/*
 * Rings and vibrates the phone like an incoming call and opens the call screen as it starts.
 * onCreate prepares the player and vibrator, starts a one-time vibration, and launches the
 * CameraActivity from the activity package. onStartCommand starts the looping ringtone, and
 * onDestroy stops and frees both.
 */
package com.calmezo.prank.video;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Log;

import com.calmezo.prank.video.activity.CameraActivity;

public class SoundService extends Service {

    public MediaPlayer mediaPlayer;
    public Vibrator vibrator;

    private void initviews() {
        // R.raw.ring loops until onDestroy stops it.
        mediaPlayer = MediaPlayer.create(this, R.raw.ring);
        mediaPlayer.setLooping(true);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        initviews();

        Log.i("Receiver", "Broadcast received: "
                + "service started ");
        // Eight one-second buzzes, each followed by a one-second pause, about 16 seconds in all.
        long[] pattern = {0, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000};

        // the pattern alternates delay and vibration lengths; -1 plays it once without repeating
        vibrator.vibrate(pattern, -1);
        Intent intent = new Intent(getApplicationContext(), CameraActivity.class);
        // A service has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(intent);
    }

    @Override
    public void onDestroy() {
        vibrator.cancel();
        mediaPlayer.stop();
        mediaPlayer.release();
        this.stopSelf();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mediaPlayer.start();
        // If the process is killed, the system does not recreate the service until it is started
        // again.
        return START_NOT_STICKY;
    }
}
