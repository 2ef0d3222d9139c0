/*
 * Tests the screen for adding a caller, with Videos registered as a content provider under the
 * authority videos.test. A video pick answers with a content URI whose path is a real file path;
 * the screen copies that file into the Fake Video Call folder on external storage. The tests cover
 * a full save with a picture, a copied video and one database row. They also cover done naming the
 * first missing field, done waiting for a shown interstitial, and the two ways back.
 */
package com.calmezo.prank.video.FakeCall.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import app.ads.FakeCallDbHelper;

import com.calmezo.prank.video.FilledInterstitial;
import com.calmezo.prank.video.R;
import com.calmezo.prank.video.activity.ListingActivity;
import com.calmezo.prank.video.activity.SplashScreen;
import com.facebook.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBitmap;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AddNewOneActivityTest {

    /** A media provider whose DATA column is the file path its URI carries (null for "/none"). */
    public static class Videos extends ContentProvider {
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Only the DATA column is returned, whatever projection is requested.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{uri.getPath().equals("/none") ? null : uri.getPath()});
            return cursor;
        }
        /**
         * Only query is needed here; the other operations return empty values.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private AddNewOneActivity screen;

    @Before
    public void setUp() {
        // Puts a plain ad in the shared slot; the shown-ad test swaps in a FilledInterstitial to
        // change how done behaves.
        SplashScreen.splashInterstitial = new InterstitialAd(RuntimeEnvironment.getApplication(), "I");
        Robolectric.setupContentProvider(Videos.class, "videos.test");
        // setup runs the lifecycle through resume so that the views exist before any click.
        screen = Robolectric.buildActivity(AddNewOneActivity.class).setup().get();
    }

    private void pickVideo(String path) throws Exception {
        // The file is written so there are bytes to copy; a null path writes nothing and picks
        // /none, which has no DATA.
        if (path != null) Files.write(new File(path).toPath(), new byte[]{1, 2, 3});
        screen.findViewById(R.id.videoImageView).performClick();
        IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // Request code 7 is the video pick, and 77 is the picture pick checked in the first test.
        assertEquals(7, pick.requestCode);
        assertEquals("video/*", pick.intent.getType());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://videos.test" + (path == null ? "/none" : path))));
    }

    private String done(String name, String number) {
        ((EditText) screen.findViewById(R.id.nameEdit)).setText(name);
        ((EditText) screen.findViewById(R.id.phoneEdit)).setText(number);
        screen.findViewById(R.id.done).performClick();
        // Returns the latest toast text, or null when no toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void savesCallerWithPictureAndCopiedVideoAndOpensList() throws Exception {
        screen.findViewById(R.id.userPic1).performClick();
        IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        assertEquals(77, pick.requestCode);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picture = Uri.parse("content://com.android.providers.media.documents/document/image%3A1");
        // Makes the content resolver return these PNG bytes for the picture URI.
        shadowOf(screen.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        // A persisted permission is required because the row keeps the picture URI string itself.
        assertEquals(picture, screen.getContentResolver().getPersistedUriPermissions().get(0).getUri());
        // Legacy graphics (no native runtime on every host) records draws, not pixels: the shown
        // bitmap is a new copy with the picked picture drawn into it.
        Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.userPic)).getDrawable()).getBitmap();
        // The shadow bitmap records draws rather than pixels, so its description naming the URI
        // shows the picture was drawn in.
        assertTrue(ShadowBitmap.visualize(shown).contains("Bitmap for " + picture));

        pickVideo(screen.getCacheDir() + "/clip.mp4");
        assertEquals("New Video Added..", ShadowToast.getTextOfLatestToast());
        File[] copies = new File(Environment.getExternalStorageDirectory(), "Fake Video Call").listFiles();
        assertEquals(1, copies.length);
        // The copy name is VID_, eight digits, an underscore, six digits and .mp4.
        assertTrue(copies[0].getName().matches("VID_\\d{8}_\\d{6}\\.mp4"));
        // The copy must hold exactly the three source bytes.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(copies[0].toPath()));

        done("Ann", "555 0101");
        // A completed save opens MainActivity in this package, not the listing.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The row must hold the two typed texts, the picture URI string and the path of the copy.
        Cursor row = new FakeCallDbHelper(screen).database.rawQuery("SELECT _name,_number,_image,_video FROM dbtable", null);
        assertTrue(row.moveToFirst());
        assertEquals("Ann", row.getString(0));
        assertEquals("555 0101", row.getString(1));
        assertEquals(picture.toString(), row.getString(2));
        assertEquals(copies[0], new File(row.getString(3)));
        // Exactly one row is saved.
        assertFalse(row.moveToNext());
    }

    @Test
    public void doneNamesFirstMissingThingAndSavesNothing() throws Exception {
        // The checks run in the order name, number, video, image, and only the first missing one
        // is toasted.
        assertEquals("Please Add Name!", done("", "555"));
        assertEquals("Please Add Number!", done("Ann", ""));
        assertEquals("Please Add Video!", done("Ann", "555"));
        pickVideo(null);  // a video without a file path is not taken
        assertEquals("Please Add Video!", done("Ann", "555"));
        File folder = new File(Environment.getExternalStorageDirectory(), "Fake Video Call");
        // createNewFile needs the parent folder; the plain file then sits where the folder would
        // be created.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());  // nowhere to copy the video to
        pickVideo(screen.getCacheDir() + "/clip.mp4");
        assertEquals("Please Add Video!", done("Ann", "555"));
        // With the blocking file gone, the next pick copies fine, leaving only the image missing.
        folder.delete();
        pickVideo(screen.getCacheDir() + "/clip.mp4");
        screen.findViewById(R.id.userPic1).performClick();
        // A cancelled picture pick leaves the screen with no image.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // Cleared so the null check below sees only what done would start.
        shadowOf(screen).clearNextStartedActivities();
        assertEquals("Please Add Image!", done("Ann", "555"));
        assertNull(shadowOf(screen).getNextStartedActivity());
        // None of the rejected attempts saved a row.
        assertEquals(0, new FakeCallDbHelper(screen).database.rawQuery("SELECT * FROM dbtable", null).getCount());
    }

    @Test
    public void withAShownAdDoneChecksOnceTheAdCloses() {
        FilledInterstitial ad = new FilledInterstitial();
        SplashScreen.splashInterstitial = ad;
        // While the ad shows, done only waits, so no toast has appeared yet.
        assertNull(done("", "555"));
        ad.close();
        assertEquals("Please Add Name!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backViewOpensListingAndBackKeyFinishes() {
        screen.findViewById(R.id.back).performClick();
        Intent listing = shadowOf(screen).getNextStartedActivity();
        assertEquals(ListingActivity.class.getName(), listing.getComponent().getClassName());
        // The listing starts as a new task that clears the old one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, listing.getFlags());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
