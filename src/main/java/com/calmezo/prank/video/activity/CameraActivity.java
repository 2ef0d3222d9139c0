/*
 * Runs the camera screen of a fake video call. A live camera preview fills a layout, with the
 * caller name and image stored in preferences shown over it. The camera is opened in onCreate and
 * released in onPause. onResume reopens it whenever the field is null. switchCamera releases the
 * open camera and opens the first one facing the other way, tracked by useFrontCamera. The buttons
 * hand this activity to listeners for starting video, ending the call and switching cameras.
 */
package com.calmezo.prank.video.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.prank.CameraPreview;
import app.prefs.PreferenceHelper;
import app.ui.listeners.CameraControlClickListener;
import app.ui.listeners.OpenListingClickListener;
import app.ui.listeners.StartVideoClickListener;

import com.calmezo.prank.video.R;

@SuppressWarnings("deprecation")
public class CameraActivity extends AppCompatActivity
{
    public Context context;
    public CameraPreview cameraPreview;
    /**
     * True while a front camera is selected. switchCamera reads it to look for the opposite
     * facing, and flips it as soon as a match is found, before the open is tried.
     */
    public boolean useFrontCamera = false;
    public LinearLayout previewLayout;
    public Button cameraButton, endCallButton,switchButton;
    public Camera camera;
    /**
     * isBroadcasted comes from the starting intent. When returnToMain is true, onResume leaves for
     * Main_Activity.
     */
    public Boolean returnToMain = false, isBroadcasted = false;
    public TextView nameText;
    public PreferenceHelper prefs;
    public ImageView detailsImage;



    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        Log.i("Receiver", "Broadcast received: camera create ");


        // On a fresh start the flag is read from the extras and then removed from the intent.
        // After recreation the field keeps its default of false.
        if (savedInstanceState == null) {
            Bundle extras = this.getIntent().getExtras();
            if (extras == null) {
                isBroadcasted = false;
            } else {
                // getBoolean gives false when the key is absent.
                isBroadcasted = extras.getBoolean("IsBroadcasted");
                Log.d("NAStiiiii", "broadcastrecive" + isBroadcasted);
                this.getIntent().removeExtra("IsBroadcasted");
            }
        } else {
            Log.d("NAStiiiii", "broadcastrecive eee" + isBroadcasted);
        }
        Log.i("Receiver", "Broadcast received: camera startcamera");

        // Keeps the display awake while this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context = this;
        try
        {
            // Camera.open() with no id opens the first back-facing camera. Any failure in this
            // block is caught and leaves cameraPreview unset. The 90-degree rotation matches a
            // portrait layout.
            camera = Camera.open();
            camera.setDisplayOrientation(90);

            previewLayout = findViewById(R.id.cPreview);
            cameraPreview = new CameraPreview(context, camera);
            previewLayout.addView(cameraPreview);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


        cameraButton = findViewById(R.id.btnCam);
        endCallButton = findViewById(R.id.btnEndCall);
        cameraButton.setOnClickListener(new StartVideoClickListener(this));
        endCallButton.setOnClickListener(new OpenListingClickListener(this));
        switchButton = findViewById(R.id.btnSwitch);
        switchButton.setOnClickListener(new CameraControlClickListener(this));
        // Preview starts on the back camera. Because useFrontCamera starts false, switchCamera
        // then moves to the front one. With no camera opened above, the preview stays off.
        if (camera != null) camera.startPreview();
        switchCamera();



        prefs = new PreferenceHelper(getApplicationContext());
        nameText = findViewById(R.id.txt_name);

        detailsImage = findViewById(R.id.image_details);
        // The drawable is looked up by the name stored under image_name. getIdentifier returns 0
        // when no drawable has that name.
        detailsImage.setImageDrawable(getResources().getDrawable(
                getResources().getIdentifier(prefs.sharedPreferences.getString("image_name", ""), "drawable", getPackageName())));


        // Shows the text Name when nothing is stored.
        nameText.setText(prefs.sharedPreferences.getString("Name", "Name"));

    }

    @Override
    public void onPause()
    {
        super.onPause();

        // The camera is released on every pause so it is not held in the background. Nulling the
        // field is what makes onResume reopen it.
        if(camera != null)
        {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }


    // Toggles between the front and back camera when the device has more than one
    public void switchCamera()
    {
        int numberOfCameras = Camera.getNumberOfCameras();

        // With one camera or none, nothing is released and the current camera keeps running.
        if (numberOfCameras > 1)
        {

            Camera newCamera;
            // The current camera is released first. If no match is found or the open fails below,
            // camera stays null until onResume reopens it.
            if(camera != null)
            {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }

            // -1 means no camera with the wanted facing was found. For example, with id 0 facing
            // back and id 1 facing front and useFrontCamera false, the loop picks 1 and sets the
            // flag to true.
            int cameraId = -1;
            if(useFrontCamera)
            {
                for (int i = 0; i < numberOfCameras; i++)
                {
                    Camera.CameraInfo info = new Camera.CameraInfo();
                    Camera.getCameraInfo(i, info);
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
                    {
                        cameraId = i;
                        useFrontCamera = false;
                        break;
                    }
                }

                if(cameraId < 0)
                {
                    return;
                }

                try
                {
                    newCamera = Camera.open(cameraId);
                }
                catch(Exception e)
                {
                    Toast.makeText(getApplicationContext(), "Something went wrong please try again latter." , Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            else
            {
                for (int i = 0; i < numberOfCameras; i++)
                {
                    Camera.CameraInfo info = new Camera.CameraInfo();
                    Camera.getCameraInfo(i, info);
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                    {
                        cameraId = i;
                        useFrontCamera = true;
                        break;
                    }
                }

                if(cameraId < 0)
                {
                    return;
                }

                try
                {
                    newCamera = Camera.open(cameraId);
                }
                catch(Exception e)
                {
                    Toast.makeText(getApplicationContext(), "Something went wrong please try again latter." , Toast.LENGTH_SHORT).show();
                    return;
                }
            }


            try
            {
                // The new camera goes to the preview view. If cameraPreview was never created
                // because onCreate's open failed, this throws and the toast is shown.
                camera = newCamera;
                camera.setDisplayOrientation(90);
                cameraPreview.setCamera(camera);
            }
            catch(Exception e)
            {
                Toast.makeText(getApplicationContext(), "Something went wrong please try again latter." , Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void onDestroy() {
        // Clears the flag as the activity is destroyed.
        isBroadcasted = false;
        super.onDestroy();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onResume() {
        super.onResume();
        Log.i("Receiver", "Broadcast received: camera Resume ");
        // When returnToMain is set, Main_Activity is started in a new task and this screen
        // finishes. The camera reopen below still runs for this call.
        if(returnToMain) {
            Intent intent = new Intent(getApplicationContext(), Main_Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            startActivity(intent);
            finish();
        }




        // This reopens the camera after onPause released it. It uses the default back camera, so
        // an earlier front selection is not restored and useFrontCamera goes back to false. Errors
        // are swallowed, which leaves camera null.
        if (camera == null) {
            try {
                camera = Camera.open();
                camera.setDisplayOrientation(90);
                useFrontCamera = false;


                cameraPreview.setCamera(camera);

            } catch (Exception e) {

            }
            // Logged after the reopen attempt, whether or not it succeeded.
            Log.d("NAStiiiii", "null");

        } else {

            Log.d("NAStiiiii", "no null");
        }
    }

}
