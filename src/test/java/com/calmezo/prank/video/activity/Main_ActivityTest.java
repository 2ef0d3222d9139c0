/*
 * Follows a preset card from the listing, through the call-time broadcast, to the ringing service
 * and the incoming call screen. A second test checks the back button of the call setup screen. The
 * broadcast is delivered on the main looper but the delay runs on a real timer thread, so the test
 * mixes looper idling with wall-clock polling.
 */
package com.calmezo.prank.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmezo.prank.video.R;
import com.calmezo.prank.video.SoundService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class Main_ActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Listing card -> Main_Activity -> call time -> CallReceiver -> SoundService -> CameraActivity. */
    @Test
    public void callTimeRingsAfterItsDelayAndOpensTheIncomingCall() throws Exception {
        // Running the splash first fills its static interstitial slots, which the listing reads on
        // card taps.
        Robolectric.buildActivity(SplashScreen.class).setup();
        // Granting these before the listing is built means it does not leave a pending permission
        // request.
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.READ_CALENDAR",
                "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE", "android.permission.READ_CONTACTS",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        ListingActivity listing = Robolectric.buildActivity(ListingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Clears activities started during setup so the next one read is the card's.
        shadowOf(app).clearNextStartedActivities();
        listing.findViewById(R.id.crd_one).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Main_Activity.class.getName(), opened.getComponent().getClassName());

        Main_Activity main = Robolectric.buildActivity(Main_Activity.class, opened).setup().get();
        assertEquals("Liza", ((TextView) main.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("98-100-598-1", ((TextView) main.findViewById(R.id.txt_number)).getText().toString());
        // Main_Activity shows the first card's preset, which the card click saved to preferences.
        assertEquals(R.drawable.vid1, shadowOf(((ImageView) main.findViewById(R.id.image_details)).getDrawable()).getCreatedFromResId());

        long clicked = System.currentTimeMillis();
        // The delay button is found by its tag. Tag 1000 must send 1000 as MyData, a delay in
        // milliseconds, as the timing check below shows.
        main.getWindow().getDecorView().findViewWithTag("1000").performClick();
        // The first recorded broadcast is the call-time one, limited to this package.
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.girlsfriend.lovers.videocall", broadcast.getAction());
        assertEquals(app.getPackageName(), broadcast.getPackage());
        assertEquals(1000, broadcast.getIntExtra("MyData", -1));

        // The manifest's CallReceiver gets it on the main looper and starts a Timer thread.
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = null;
        // Polls in 20 ms sleeps for up to ten seconds of real time, since the timer thread starts
        // the service outside the looper. With a 1000 delay the service should appear after about
        // one second.
        while (service == null && System.currentTimeMillis() - clicked < 10000) {
            Thread.sleep(20);
            service = shadowOf(app).getNextStartedService();
        }
        // Proves the delay was honoured: the service cannot have started earlier than 1000 ms
        // after the click.
        assertTrue(System.currentTimeMillis() - clicked >= 1000);
        assertEquals(SoundService.class.getName(), service.getComponent().getClassName());

        // Gives every media source empty media info so the shadow player can be prepared and
        // started without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Runs onStartCommand with flags 0 and start id 1.
        ServiceController<SoundService> ringing = Robolectric.buildService(SoundService.class, service).create().startCommand(0, 1);
        MediaPlayer player = ringing.get().mediaPlayer;
        assertEquals(R.raw.ring, shadowOf(player).getSourceResId());
        assertTrue(player.isLooping() && player.isPlaying());
        assertTrue(shadowOf(ringing.get().vibrator).isVibrating());
        Intent incoming = shadowOf(app).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), incoming.getComponent().getClassName());
        // An activity started from a service needs FLAG_ACTIVITY_NEW_TASK, so the incoming intent
        // must carry it.
        assertTrue((incoming.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Stopping the service (decline / answer) silences it.
        ringing.destroy();
        assertTrue(shadowOf(ringing.get().vibrator).isCancelled());
        // Destroy must release the player, leaving it in END, and cancel the vibration.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void backClosesTheScreen() {
        // Built without an intent, so the screen must cope with missing extras.
        Main_Activity main = Robolectric.buildActivity(Main_Activity.class).setup().get();
        View back = main.findViewById(R.id.back);
        back.performClick();
        assertTrue(main.isFinishing());
        // Finishing also requests slide_out_right as the exit animation.
        assertEquals(android.R.anim.slide_out_right, shadowOf(main).getPendingTransitionExitAnimationResourceId());
    }
}
