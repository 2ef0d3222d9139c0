/*
 * Imitates an incoming call screen. onCreate reads the caller details, posts ongoing notification
 * 1001, saves the ringer mode and the ring and music volumes, mutes the alarm and music streams,
 * and starts the default ringtone and a looping vibration. A drag on the call button decides the
 * outcome: a right swipe answers and opens CameraActivity, a left swipe opens ListingActivity, and
 * a vertical swipe closes the screen. onDestroy replaces notification 1001 with missed-call
 * notification 1002, stops the ring and restores the saved audio settings.
 */
package com.calmezo.prank.video.FakeCall.Activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calmezo.prank.video.R;
import com.calmezo.prank.video.activity.ListingActivity;

public class RingerActivity extends AppCompatActivity {
    public ImageView ballImage;
    public AudioManager audioManager;
    public RelativeLayout callActionLayout;
    public ImageButton callButton;
    /**
     * Both volumes are captured in onCreate, before the streams are muted, and written back in
     * onDestroy.
     */
    public int savedMusicVolume;
    public int savedRingVolume;
    public String callerName, callerNumber;
    public String videoPath;
    public 	AnimationDrawable ballAnimation = null;
    public ImageButton declineButton;
    public ImageButton endCallButton;
    public ImageButton answerButton;
    public ImageButton textButton;
    public NotificationManager notificationManager;
    public int position;
    public ImageView ringImage;
    public Resources res;
    /**
     * Captured in onCreate and restored in onDestroy.
     */
    public int savedRingerMode;
    public Ringtone ringtone;
    public TextView statusView;
    public Vibrator vibrator;
    public PowerManager.WakeLock wakeLock;
    /**
     * Never changed here, so CameraActivity always receives call=true.
     */
    public boolean videoCall = true;

    @Override
    @SuppressLint({"ClickableViewAccessibility", "InvalidWakeLockTag"})
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle bundle) {
        // It must be requested before setContentView, or the call throws.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        super.onCreate(bundle);
        setContentView(R.layout.aaaaaaaaaaa);
        Window window = getWindow();
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        Notification.Builder builder = new Notification.Builder(this);
        TextView numberText = findViewById(R.id.phoneNumber);
        TextView nameText = findViewById(R.id.callerName);
        final Animation expandAnimation = AnimationUtils.loadAnimation(this, R.anim.ring_expand);
        final Animation shrinkAnimation = AnimationUtils.loadAnimation(this, R.anim.ring_shrink);
        this.res = getResources();
        this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // It is acquired only when the call is answered.
        this.wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "Tag");
        // Read before the mutes further down, so onDestroy can put these values back.
        this.savedRingerMode = this.audioManager.getRingerMode();
        this.savedRingVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_RING);
        this.savedMusicVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        this.callActionLayout = findViewById(R.id.callActionButtons);
        this.callButton = findViewById(R.id.callActionButton);
        this.answerButton = findViewById(R.id.callActionAnswer);
        this.declineButton = findViewById(R.id.callActionDecline);
        this.textButton = findViewById(R.id.callActionText);
        this.endCallButton = findViewById(R.id.endCall);
        this.statusView = findViewById(R.id.callStatus);
        this.ringImage = findViewById(R.id.ring);
        this.ballImage =  findViewById(R.id.ball);
        // The cast needs the ball view's background in the layout to be an animation drawable; any
        // other drawable type throws ClassCastException here.
        ballAnimation = (AnimationDrawable)ballImage.getBackground();
        ballAnimation.start();
        this.callerName = getIntent().getStringExtra("name");
        this.callerNumber = getIntent().getStringExtra("number");
        nameText.setText(this.callerName);
        numberText.setText(this.callerNumber);

        this.videoPath = getIntent().getStringExtra("videoPath");
        this.position = getIntent().getIntExtra("position", 0);
        // These window flags let the call show over the lock screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // Not reference counted: a single release undoes any number of acquire calls. This matters
        // because the move handler can call acquire more than once during a drag.
        this.wakeLock.setReferenceCounted(false);
        builder.setSmallIcon(R.drawable.ic_call);
        builder.setOngoing(true);
        builder.setContentTitle(this.callerName);
        builder.setColor(Color.rgb(4, 137, 209));
        builder.setContentText(this.res.getString(R.string.incoming_call));
        // The id 1001 lets onDestroy cancel this ongoing notification by the same number.
        this.notificationManager.notify(1001, builder.build());
        // Both are unmuted in onDestroy.
        this.audioManager.setStreamMute(AudioManager.STREAM_ALARM, true);
        this.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);


        this.callButton.setOnTouchListener(new View.OnTouchListener() {
            // These fields belong to the listener instance, so the down coordinates survive across
            // the later move events of the same gesture.
            float moveX = 0.0f;
            float moveY = 0.0f;
            float downX = 0.0f;
            float downY = 0.0f;

            @Override
            @SuppressLint("WrongConstant")
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // On press, the ring expands and the answer, decline and text buttons appear in
                // place of the call button. On release or cancel, the press is undone.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        this.downX = motionEvent.getX();
                        this.downY = motionEvent.getY();
                        RingerActivity.this.ringImage.startAnimation(expandAnimation);
                        RingerActivity.this.ballAnimation.stop();
                        RingerActivity.this.answerButton.setVisibility(View.VISIBLE);
                        RingerActivity.this.declineButton.setVisibility(View.VISIBLE);
                        RingerActivity.this.textButton.setVisibility(View.VISIBLE);
                        RingerActivity.this.callButton.setVisibility(View.INVISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        RingerActivity.this.answerButton.setVisibility(View.INVISIBLE);
                        RingerActivity.this.declineButton.setVisibility(View.INVISIBLE);
                        RingerActivity.this.textButton.setVisibility(View.INVISIBLE);
                        RingerActivity.this.ringImage.startAnimation(shrinkAnimation);
                        RingerActivity.this.ballAnimation.stop();
                        RingerActivity.this.callButton.setVisibility(View.VISIBLE);
                        break;
                    // Each move is measured against the press point, with a 200 px threshold.
                    // Example: pressed at x=100, a move to x=301 gives 301 − 200 = 101 > 100, so
                    // it answers; a move to x=−101 gives −101 + 200 = 99 < 100, so it opens the
                    // listing. The horizontal tests run first, so a diagonal drag that passes both
                    // thresholds counts as horizontal.
                    case MotionEvent.ACTION_MOVE:
                        this.moveX = motionEvent.getX();
                        this.moveY = motionEvent.getY();
                        if (this.moveX - 200.0f > this.downX) {
                            // The slide controls are removed from the layout and the status text
                            // cleared, leaving only the end-call button visible.
                            RingerActivity.this.callActionLayout.removeView(RingerActivity.this.callButton);
                            RingerActivity.this.callActionLayout.removeView(RingerActivity.this.ringImage);
                            RingerActivity.this.callActionLayout.removeView(RingerActivity.this.answerButton);
                            RingerActivity.this.callActionLayout.removeView(RingerActivity.this.declineButton);
                            RingerActivity.this.callActionLayout.removeView(RingerActivity.this.textButton);
                            RingerActivity.this.statusView.setText("");
                            RingerActivity.this.vibrator.cancel();
                            RingerActivity.this.ringtone.stop();
                            RingerActivity.this.endCallButton.setVisibility(View.VISIBLE);
                            // The proximity wake lock is held from the answer until onDestroy
                            // releases it.
                            RingerActivity.this.wakeLock.acquire();
                            // The name and number are passed on from the intent that started
                            // this screen.
                            Intent intent = RingerActivity.this.getIntent();
                            String answeredName = intent.getStringExtra("name");
                            String answeredNumber = intent.getStringExtra("number");
                            Intent cameraIntent = new Intent(RingerActivity.this, CameraActivity.class);
                            // The camera screen replaces the existing task.
                            cameraIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            cameraIntent.putExtra("name", answeredName);
                            cameraIntent.putExtra("number", answeredNumber);
                            cameraIntent.putExtra("call", RingerActivity.this.videoCall);
                            cameraIntent.putExtra("position", RingerActivity.this.position);
                            cameraIntent.putExtra("videoPath", RingerActivity.this.videoPath);
                          RingerActivity.this.startActivity(cameraIntent);

                        } else if (this.moveX + 200.0f < this.downX) {
                            // The ringtone and vibration are not stopped in this branch; they stop
                            // in onDestroy when this activity is destroyed.
                            Intent listingIntent = new Intent(RingerActivity.this, ListingActivity.class);
                            listingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            RingerActivity.this.startActivity(listingIntent);
                        } else if (this.moveY + 200.0f < this.downY || this.moveY - 200.0f > this.downY) {
                            // A vertical drag of more than 200 px either way dismisses the call;
                            // cleanup and the missed-call notification then happen in onDestroy.
                            RingerActivity.this.finish();
                        }
                        break;
                }
                // Returning false passes every event on to the button's own touch handling as
                // well.
                return false;
            }
        });

        // The status text pulses for as long as this screen is shown.
        this.statusView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.call_status_pulse));
        // A null ringtone would make play() throw.
        this.ringtone = RingtoneManager.getRingtone(getApplicationContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        this.vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        this.ringtone.play();
        // The pattern alternates 1000 ms waits and 1000 ms vibrations; repeat index 0 loops it
        // from the start until vibrator.cancel() is called.
        this.vibrator.vibrate(new long[]{1000, 1000, 1000, 1000, 1000}, 0);
    }

    /**
     * Left empty, so the back button does nothing and the screen can only be left through the
     * gestures.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Runs on every exit, answered or not, and always posts missed call notification 1002.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ongoing incoming-call notification is removed before the missed-call notification
        // 1002 is posted.
        this.notificationManager.cancel(1001);
        Notification.Builder builder = new Notification.Builder(this);
        builder.setSmallIcon(android.R.drawable.stat_notify_missed_call);
        builder.setContentTitle(this.callerName);
        builder.setContentText(this.res.getString(R.string.missed_call));
        builder.setColor(Color.rgb(4, 137, 209));
        builder.setAutoCancel(true);
        // Tapping the missed-call notification sends an ACTION_VIEW intent for the call-log
        // directory type, wrapped with request code 0.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setType("vnd.android.cursor.dir/calls");
        builder.setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT));
        intent.setType("vnd.android.cursor.dir/calls");
        this.notificationManager.notify(1002, builder.build());
        this.wakeLock.release();
        // Restores the ringer mode and ring volume captured in onCreate.
        this.audioManager.setRingerMode(this.savedRingerMode);
        this.audioManager.setStreamVolume(AudioManager.STREAM_RING, this.savedRingVolume, 0);
        this.vibrator.cancel();
        this.ringtone.stop();
        // The mutes applied in onCreate are lifted first; the music volume is then set back to its
        // saved level.
        this.audioManager.setStreamMute(AudioManager.STREAM_ALARM, false);
        this.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.savedMusicVolume, 0);
    }

    /**
     * The public signature taking a View is the one an android:onClick layout attribute requires.
     * It starts ListingActivity without finishing this screen.
     */
    public void onClickEndCall(View view) {
        Intent intent = new Intent(this, ListingActivity.class);
        startActivity(intent);
    }
}
