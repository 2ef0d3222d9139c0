/*
 * Runs a simulated incoming-call screen. onCreate reads the caller name, video path and position
 * from the launching intent and saves the ringer mode and ring and music volumes. It then wakes
 * the screen over the lock screen, posts ongoing notification 1001, mutes the alarm and music
 * streams, plays the default ringtone with repeating vibration, and opens a camera preview behind
 * the call UI. The ans and end handlers stop SoundService, then either forward the call data to
 * CameraActivity or return to ListingActivity. onDestroy reverses the setup: it replaces
 * notification 1001 with missed-call notification 1002, releases the wake lock and camera, and
 * restores the saved audio state. switchCamera works on the same camera and frontCamera fields
 * that onCreate fills.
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
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.prank.CameraPreview;
import app.ads.FakeCallClickListener;
import app.ads.FakeCallDbHelper;

import com.calmezo.prank.video.R;
import com.calmezo.prank.video.SoundService;
import com.calmezo.prank.video.activity.ListingActivity;

public class FakeCallActivity extends AppCompatActivity {
    public Ringtone ringtone;
    public Vibrator vibrator;
    public TextView statusText;
    public AudioManager audioManager;
    public NotificationManager notificationManager;
    public PowerManager.WakeLock wakeLock;
    public Resources resources;
    public ImageView detailsImage;
    public Camera camera;
    public CameraPreview cameraPreview;
    public LinearLayout previewLayout;
    public Context context;
    /**
     * Records which way the open camera faces; switchCamera flips it only after it finds a camera
     * facing the other way.
     */
    public boolean frontCamera = false;
    public Button switchButton;
    public String callerName;
    /**
     * Set to true here and passed unchanged as the "call" extra in ans.
     */
    public boolean callFlag = true;
    public String videoPath;
    public int position;
    /**
     * Read in onCreate before any stream is muted, so onDestroy can put the device back as it was.
     */
    public int savedRingerMode, savedCallVolume, musicVolume;

    @Override
    @SuppressLint({"ClickableViewAccessibility", "InvalidWakeLockTag"})
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressWarnings("deprecation")
    public void onCreate(Bundle savedInstanceState) {
        // requestFeature must run before setContentView, or the framework throws.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aone);
        
        Window  window = getWindow();



        PowerManager powermanager = (PowerManager) getSystemService(Context.POWER_SERVICE);


        Notification.Builder notification = new Notification.Builder(this);



        TextView textView = findViewById(R.id.callerName);



        resources = getResources();


        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // A proximity wake lock turns the display off when something covers the sensor, as during
        // a real call.
        wakeLock = powermanager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "Tag");

        // All three values are captured before the mutes further down, so they hold the user's own
        // settings.
        savedRingerMode = audioManager.getRingerMode();
        savedCallVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        musicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        statusText = findViewById(R.id.callStatus);

        callerName = getIntent().getStringExtra(FakeCallDbHelper.nameColumn);
        textView.setText(callerName);
        videoPath = getIntent().getStringExtra("videoPath");
        position = getIntent().getIntExtra("position", 0);

        // These flags let the call screen appear over the lock screen and switch the display on.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        // Without reference counting, the single release in onDestroy frees the lock however many
        // times it was acquired.
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();
        notification.setSmallIcon(R.drawable.ic_call);
        notification.setOngoing(true);
        notification.setContentTitle(callerName);
        notification.setColor(Color.rgb(4, 137, 209));
        notification.setContentText(resources.getString(R.string.incoming_call));

        // Id 1001 must match the cancel in onDestroy, or the ongoing notification would stay after
        // the screen closes.
        notificationManager.notify(1001, notification.build());

        // The ringtone plays on the ring stream, so muting alarm and music leaves it audible while
        // silencing other playback.
        audioManager.setStreamMute(AudioManager.STREAM_ALARM, true);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);



        detailsImage = findViewById(R.id.image_details);
        // The header image comes from the static MakeCall_Activity.sharedPath, not from the "path"
        // extra.
        detailsImage.setImageURI(Uri.parse(MakeCall_Activity.sharedPath));
        Animation breatheAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.call_status_pulse);
        statusText.startAnimation(breatheAnimation);

        Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);

        ringtone = RingtoneManager.getRingtone(getApplicationContext(),alert);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // The ringtone keeps playing until ringtone.stop in onDestroy.
        ringtone.play();
        // The pattern alternates off and on in 1000 ms steps: off 1000, on 1000, off 1000, on
        // 1000, off 1000. Repeat index 0 restarts it from the first entry, so the wrap gives a
        // 2000 ms pause, and it runs until vibrator.cancel.
        vibrator.vibrate( new long[] {1000,1000,1000,1000,1000},0);

        Log.i("Receiver", "Broadcast received: camera" + " start" + "camera");
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        context = FakeCallActivity.this;

        try{
            // Camera.open with no argument opens the first back-facing camera and returns null on
            // a device without one. The next call then throws into the catch, which leaves camera
            // null and adds no preview view.
            camera = Camera.open();
            // Rotates the preview 90 degrees to suit the portrait call layout.
            camera.setDisplayOrientation(90);
            previewLayout = findViewById(R.id.cPreview);
            cameraPreview = new CameraPreview(context, camera);
            previewLayout.addView(cameraPreview);
        } catch (Exception e) {
            e.printStackTrace();
        }
        switchButton = findViewById(R.id.btnSwitch);

        switchButton.setOnClickListener(new FakeCallClickListener(this));

        // Because frontCamera starts false, switchCamera right after this releases the camera
        // opened above and opens the front-facing one when the device has more than one camera.
        // With no camera opened above, the preview stays off.
        if (camera != null) camera.startPreview();
        switchCamera();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes the ongoing incoming-call notification posted in onCreate under the same id.
        notificationManager.cancel(1001);

        Notification.Builder builder = new Notification.Builder(this);
        builder.setSmallIcon(android.R.drawable.stat_notify_missed_call);
        builder.setContentTitle(callerName);
        builder.setContentText(resources.getString(R.string.missed_call));
        builder.setColor(Color.rgb(4, 137, 209));
        builder.setAutoCancel(true);


        // This MIME type is the call log's directory type, so tapping the missed-call notification
        // opens a call log view.
        Intent notifyIntent = new Intent(Intent.ACTION_VIEW);
        notifyIntent.setType("vnd.android.cursor.dir/calls");

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notifyIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.setContentIntent(pendingIntent);
        notifyIntent.setType("vnd.android.cursor.dir/calls");
        // The separate id 1002 keeps the missed-call notification from reusing the slot that was
        // just cancelled.
        notificationManager.notify(1002, builder.build());

        // Released on every destroy, matching the unconditional acquire in onCreate.
        wakeLock.release();
        // A flags value of 0 restores the ringer and ring volume without showing the system volume
        // UI.
        audioManager.setRingerMode(savedRingerMode);
        audioManager.setStreamVolume(AudioManager.STREAM_RING, savedCallVolume, 0);

        vibrator.cancel();
        // The camera opened for the preview is freed so later screens can open it.
        ringtone.stop();
        // The camera opened for the preview is freed so later screens can open it.
        if (camera != null) camera.release();


        // Unmuting comes before the volume reset so the restored music level is audible right
        // away.
        audioManager.setStreamMute(AudioManager.STREAM_ALARM, false);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, musicVolume, 0);



    }
   
    @SuppressLint("WrongConstant")
    public void ans(View view) {
        stopService(new Intent(FakeCallActivity.this, SoundService.class));
        Intent intent=getIntent();
        String name = intent.getStringExtra(FakeCallDbHelper.nameColumn);
        String number = intent.getStringExtra(FakeCallDbHelper.numberColumn);
        Intent i = new Intent(this, CameraActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.putExtra(FakeCallDbHelper.nameColumn, name);
        i.putExtra(FakeCallDbHelper.numberColumn, number);
        i.putExtra("call", callFlag);
        i.putExtra("position", position);
        i.putExtra("videoPath", videoPath);
        startActivity(i);
    }
    /**
     * Does not finish this activity, so the cleanup in onDestroy does not run on this path.
     */
    public void onClickEndCall(View view){
        startActivity(new Intent(this,ListingActivity.class));
    }

    @SuppressLint("WrongConstant")
    public void end(View view) {
        stopService(new Intent(FakeCallActivity.this, SoundService.class));
        Intent i=new Intent(getApplicationContext(), ListingActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("FromVideo",true);
        startActivity(i);
        finish();
    }

    // Toggles between the front and back camera and restarts the preview on the new one.
    public void switchCamera() {
        // With one camera or none, nothing changes: the current camera stays open and frontCamera
        // keeps its value.
        if (Camera.getNumberOfCameras() > 1) {
            // The legacy Camera API cannot open a second camera while one is held, so the current
            // one is stopped and released first.
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }

            // True means the front camera is open, so this branch searches for a back-facing one.
            if (frontCamera) {
                int cameraId = -1;
                int numberOfCameras = Camera.getNumberOfCameras();
                for (int i = 0; i < numberOfCameras; i++) {
                    Camera.CameraInfo info = new Camera.CameraInfo();
                    Camera.getCameraInfo(i, info);
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        cameraId = i;
                        frontCamera = false;
                        break;
                    }
                }
                // If no camera faces the wanted way, the method returns with the old camera
                // already released and camera left null.
                if (cameraId < 0) {
                    return;
                } else {
                    try {
                        camera = Camera.open(cameraId);
                        camera.setDisplayOrientation(90);
                    } catch (Exception e) {
                        // A failed open also returns early, leaving camera null and the preview
                        // off.
                        Toast.makeText(getApplicationContext(), "Something went wrong please try again latter.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            } else {
                // On a phone where id 0 faces back and id 1 faces front, the call from onCreate
                // finds id 1 and sets frontCamera true. The next call takes the other branch,
                // finds id 0 and sets it back to false.
                int cameraId = -1;
                int numberOfCameras = Camera.getNumberOfCameras();
                for (int i = 0; i < numberOfCameras; i++) {
                    Camera.CameraInfo info = new Camera.CameraInfo();
                    Camera.getCameraInfo(i, info);
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        cameraId = i;
                        frontCamera = true;
                        break;
                    }
                }
                if (cameraId < 0) {
                    return;
                } else {
                    try {
                        camera = Camera.open(cameraId);
                        camera.setDisplayOrientation(90);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Something went wrong please try again latter.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            try {
                // The new camera goes to the existing CameraPreview view instead of a new view. If
                // onCreate never created that view, the call throws and ends in the toast.
                cameraPreview.startPreview(camera);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Something went wrong please try again latter.", Toast.LENGTH_SHORT).show();
            }
        }

    }

    // Back is ignored while the fake call screen is shown.
    @Override
    public void onBackPressed() {
    }
}
