/*
 * Builds a new fake caller from a typed name and number, a picked image and a picked video. The
 * two pick buttons start system pickers. onActivityResult keeps the image URI and copies the
 * chosen video into a folder on external storage, leaving videoFile null when no copy was made.
 * The done button checks the fields in a fixed order and stores them only when all four are
 * present. It does this at once, or, if the shared splash interstitial is ready, after that ad is
 * dismissed. A native banner ad is requested when the screen is created.
 */
package com.calmezo.prank.video.FakeCall.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.prank.AdIds;
import app.ads.AddNewOneAdListener;
import app.ads.FakeCallDbHelper;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.calmezo.prank.video.R;
import com.calmezo.prank.video.activity.ListingActivity;
import com.calmezo.prank.video.activity.SplashScreen;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Collects a name, number, picture and video for a new caller and stores them through
 * FakeCallDbHelper.
 */
public class AddNewOneActivity extends Activity {

    /**
     * Request code for the image picker; the video picker uses the literal 7, and onActivityResult
     * tells the two results apart by these values.
     */
    private static final int SELECT_PHOTO_ANY_VERSION = 77;
    public ImageView backButton, doneButton;
    public EditText nameField, phoneField;
    public TextView videoLabel, imageLabel;
    public FakeCallDbHelper dbHelper;
    /**
     * Never changed in this class, so every image result that carries data is handled.
     */
    public boolean pickingImage = true;
    /**
     * rawBitmap is recycled by circleCrop right after loading, so bitmap only serves, in the done
     * checks, as a flag that an image was picked.
     */
    public Bitmap bitmap, rawBitmap;
    /**
     * Holds the picked image's content URI as a string, not a file path; this string is what setdb
     * stores.
     */
    public String imagePath;
    public Uri imageUri;
    public ImageView userPicView;
    /**
     * The app's own copy of the picked video; null until a copy succeeds, which is how the done
     * check knows a video is still missing.
     */
    public File videoFile;
    public NativeBannerAd bannerAd;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SELECT_PHOTO_ANY_VERSION:
                if (pickingImage) {
                    // A cancelled picker returns no data, so nothing changes and any earlier
                    // picture stays in place.
                    if(data != null){
                        imageUri = data.getData();
                        try {
                            // Loads the full-size image; the circle crop is only for display,
                            // while the URI string is what gets saved.
                            rawBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                            userPicView.setImageBitmap(circleCrop(rawBitmap));
                            imagePath = imageUri.toString();
                            // The saved URI stays readable after a restart only with a persisted grant.
                            getContentResolver().takePersistableUriPermission(imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            bitmap = rawBitmap;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
        // Only the video request is checked against RESULT_OK; the image branch above relies on
        // data being present instead.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 7) {
                Uri selectedVideo = data.getData();
                String videoFilePath = null;
                if (selectedVideo != null) {
                    // Asks the provider for the file path column of the picked item, since the
                    // copy below needs a real file.
                    Cursor cursor = getContentResolver().query(selectedVideo,
                              new String[]{MediaStore.Images.Media.DATA}, null, null, null);

                    try {
                        int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

                        cursor.moveToFirst();
                        videoFilePath = cursor.getString(columnIndex);

                        cursor.close();
                    } catch (NullPointerException e) {
                        if (cursor != null) cursor.close();
                    }
                }

                // the file path is missing when the provider has no file column
                if (videoFilePath != null) {
                    File sourceFile = new File(videoFilePath);


                    // Copies go to a "Fake Video Call" folder at the root of external storage,
                    // named VID_ plus the current time as yyyyMMdd_HHmmss and .mp4, so picks made
                    // in different seconds get different files.
                    String folder = Environment.getExternalStorageDirectory().getAbsolutePath();
                    folder = folder + "/Fake Video Call/";
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date().getTime());
                    String videoFileName = "VID_" + timeStamp + ".mp4";
                    String path = folder + File.separator + videoFileName;

                    videoFile = new File(path);
                    try {
                        // FileUtils.copyFile creates the target's parent folder when it does not
                        // exist yet, so the first copy also makes the folder.
                        FileUtils.copyFile(sourceFile, videoFile);
                        Toast.makeText(AddNewOneActivity.this, "New Video Added..", Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Without a copy there is no video to save.
                        videoFile = null;
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo);

        // The banner's load outcome is handled by AddNewOneAdListener, which is given this
        // activity.
        bannerAd = new NativeBannerAd(AddNewOneActivity.this, AdIds.adPlacementE);
        NativeAdListener nativeAdListener = new AddNewOneAdListener(this);
        NativeAdBase.NativeLoadAdConfig loadAdConfig = bannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build();
        bannerAd.loadAd(loadAdConfig);

        userPicView = findViewById(R.id.userPic);
        videoLabel = findViewById(R.id.videoImageView);
        backButton = findViewById(R.id.back);
        doneButton = findViewById(R.id.done);
        nameField = findViewById(R.id.nameEdit);
        phoneField = findViewById(R.id.phoneEdit);
        dbHelper = new FakeCallDbHelper(AddNewOneActivity.this);
        dbHelper.getWritableDatabase();
        imageLabel = findViewById(R.id.userPic1);

        videoLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker opens on the images collection, but the type filter asks for videos;
                // the result returns with request code 7.
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("video/*");
                startActivityForResult(intent, 7);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddNewOneActivity.this, ListingActivity.class);
                // Clearing the task leaves ListingActivity as its only activity, so pressing back
                // there does not return to this form.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the shared interstitial is ready, showing it defers validation and saving
                // to onInterstitialDismissed below; otherwise a new ad load starts and the form is
                // checked right away.
                if (SplashScreen.splashInterstitial.isAdLoaded()) {
                    SplashScreen.splashInterstitial.show();
                } else {
                    SplashScreen.splashInterstitial.loadAd();
                    String name = nameField.getText().toString();
                    String number = phoneField.getText().toString();
                    // Checks run in the order name, number, video, image, and only the first
                    // missing item is reported. For example, with a name and number typed but no
                    // video, only the video prompt shows. Only empty text fails, so a name of
                    // spaces passes.
                    if (name.equalsIgnoreCase("")) {
                        Toast.makeText(AddNewOneActivity.this, "Please Add Name!", Toast.LENGTH_SHORT).show();
                    } else if (number.equalsIgnoreCase("")) {
                        Toast.makeText(AddNewOneActivity.this, "Please Add Number!", Toast.LENGTH_SHORT).show();
                    } else if (videoFile == null) {
                        Toast.makeText(AddNewOneActivity.this, "Please Add Video!", Toast.LENGTH_SHORT).show();
                    } else if (bitmap != null) {
                        // Saves the name, number, image URI string and copied video path, then
                        // opens MainActivity without finishing this screen.
                        dbHelper.setdb(nameField.getText().toString(), phoneField.getText().toString(), imagePath, videoFile.toString());
                        startActivity(new Intent(AddNewOneActivity.this, MainActivity.class));

                    } else {
                        Toast.makeText(AddNewOneActivity.this, "Please Add Image!", Toast.LENGTH_SHORT).show();
                    }

                }

                InterstitialAdListener onAdListener = new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }


                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Reloads the ad for the next tap, then runs the same checks and save as
                        // the no-ad branch, because the form was not checked when the ad was
                        // shown.
                        SplashScreen.splashInterstitial.loadAd();
                        String name = nameField.getText().toString();
                        String number = phoneField.getText().toString();
                        if (name.equalsIgnoreCase("")) {
                            Toast.makeText(AddNewOneActivity.this, "Please Add Name!", Toast.LENGTH_SHORT).show();
                        } else if (number.equalsIgnoreCase("")) {
                            Toast.makeText(AddNewOneActivity.this, "Please Add Number!", Toast.LENGTH_SHORT).show();
                        } else if (videoFile == null) {
                            Toast.makeText(AddNewOneActivity.this, "Please Add Video!", Toast.LENGTH_SHORT).show();
                        } else if (bitmap != null) {
                            dbHelper.setdb(nameField.getText().toString(), phoneField.getText().toString(), imagePath, videoFile.toString());
                            startActivity(new Intent(  AddNewOneActivity.this,MainActivity.class));

                        } else {
                            Toast.makeText(AddNewOneActivity.this, "Please Add Image!", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                };

                // The shown ad reports to SplashScreen.adListener, which hands its dismissal on to this tap.
                SplashScreen.tapListener = onAdListener;
            }
        });

        imageLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_OPEN_DOCUMENT returns a document URI, the kind on which onActivityResult
                // can take a persistable read permission.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, SELECT_PHOTO_ANY_VERSION);
            }
        });
    }

    /**
     * Returns a copy of the bitmap clipped to an oval that fills its bounds, transparent outside.
     * A 200x200 input gives a circle; a 300x200 input gives an ellipse 300 wide and 200 high. The
     * input is recycled, so it must not be drawn again afterwards.
     */
    public final Bitmap circleCrop(Bitmap bitmap){

        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.RED);
        canvas.drawOval(rectF, paint);
        // The red oval only marks coverage: SRC_IN then keeps bitmap pixels where the oval was
        // drawn and drops all others.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        bitmap.recycle();

        return output;
    }

    @Override
    public void onBackPressed() {
        // Simply finishes, without the task clearing that the on-screen back button does.
        finish();
    }
}
