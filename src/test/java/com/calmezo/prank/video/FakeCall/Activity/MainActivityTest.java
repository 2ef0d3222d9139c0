/*
 * Checks the saved-callers list screen. setUp writes three callers to the database and backs each
 * picture URI with a 20x20 PNG, so every row can load an image. The tests check one row per
 * caller, showing the name, number, picture and the colour at the same index of R.array.colors. A
 * tap must start MakeCall_Activity with that caller's stored fields and row position, and a
 * showing interstitial must hold that start until it is closed. Back, by view or key, closes the
 * screen.
 */
package com.calmezo.prank.video.FakeCall.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.ads.FakeCallDbHelper;

import com.calmezo.prank.video.FilledInterstitial;
import com.calmezo.prank.video.R;
import com.calmezo.prank.video.activity.SplashScreen;
import com.facebook.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Each row holds name, number, picture URI and video path, in the order setdb takes them. A
     * row's index is also its expected list position and colour index.
     */
    private final String[][] callers = {
            {"Ann", "555 0101", "content://com.android.providers.media.documents/document/image%3A1", "/sdcard/Fake Video Call/VID_1.mp4"},
            {"Bob", "555 0202", "content://com.android.providers.media.documents/document/image%3A2", "/sdcard/Fake Video Call/VID_2.mp4"},
            {"Cid", "555 0303", "content://com.android.providers.media.documents/document/image%3A3", "/sdcard/Fake Video Call/VID_3.mp4"}};

    @Before
    public void setUp() {
        // An unfilled ad replaces the shared static before each test; the first test expects a tap
        // to start the next screen at once.
        SplashScreen.secondInterstitial = new InterstitialAd(RuntimeEnvironment.getApplication(), "J");
        FakeCallDbHelper db = new FakeCallDbHelper(RuntimeEnvironment.getApplication());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The PNG is encoded once. Each supplier returns a new stream over the same bytes, so
        // every read of a URI starts from the beginning.
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        for (String[] c : callers) {
            db.setdb(c[0], c[1], c[2], c[3]);
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                    .registerInputStreamSupplier(Uri.parse(c[2]), () -> new ByteArrayInputStream(png.toByteArray()));
        }
    }

    @Test
    public void listsEverySavedCallerInItsColourAndTapOpensScheduling() {
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets work posted during setup finish before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = screen.findViewById(R.id.listView1);
        String[] colors = screen.getResources().getStringArray(R.array.colors);
        assertEquals(callers.length, list.getChildCount());
        for (int i = 0; i < callers.length; i++) {
            View row = list.getChildAt(i);
            assertEquals(callers[i][0], ((TextView) row.findViewById(R.id.name)).getText().toString());
            assertEquals(callers[i][1], ((TextView) row.findViewById(R.id.number)).getText().toString());
            assertNotNull(((ImageView) row.findViewById(R.id.pic)).getDrawable());
            // Row i must use colour i from the array, parsed the same way for comparison.
            assertEquals(Color.parseColor(colors[i]),
                    ((CardView) row.findViewById(R.id.setcolor)).getCardBackgroundColor().getDefaultColor());
        }

        // Taps the second row (position 1, id 1). The started intent must carry Bob's stored
        // fields, both paths and position 1.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(MakeCall_Activity.class.getName(), call.getComponent().getClassName());
        assertEquals("Bob", call.getStringExtra("name"));
        assertEquals("555 0202", call.getStringExtra("number"));
        assertEquals(callers[1][2], call.getStringExtra("path"));
        assertEquals(callers[1][3], call.getStringExtra("videoPath"));
        assertEquals(1, call.getIntExtra("position", -1));
    }

    @Test
    public void aShownAdOpensTheTappedCallerOnceClosed() {
        FilledInterstitial ad = new FilledInterstitial();
        SplashScreen.secondInterstitial = ad;
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = screen.findViewById(R.id.listView1);
        // For every row, the tap only shows the ad, so nothing starts yet. close() then calls
        // onInterstitialDismissed on the listener the ad was loaded with, and the tapped caller
        // opens. A reload while the ad is on screen would fail the assertion inside
        // FilledInterstitial.loadAd.
        for (int i = 0; i < callers.length; i++) {
            list.performItemClick(list.getChildAt(i), i, i);
            assertNull(shadowOf(screen).getNextStartedActivity());
            ad.close();
            assertEquals(callers[i][0], shadowOf(screen).getNextStartedActivity().getStringExtra("name"));
        }
    }

    @Test
    public void backViewAndBackKeyClose() {
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
        // A new screen is built because the first one is already finishing.
        screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
