/*
 * Handles one broadcast action, reading a delay in milliseconds and a card number from the extras,
 * then starting SoundService with that card once the delay passes. Each matching broadcast creates
 * its own timer thread, and the context and card are captured for use on that thread.
 */
package app.prank;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.calmezo.prank.video.SoundService;

import java.util.Timer;
import java.util.TimerTask;

public class CallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {

        final String action = intent.getAction();

        Log.i("Receiver", "Broadcast received:out------------- " + action);

        if (action.equals("com.girlsfriend.lovers.videocall")) {

            // getInt returns 0 when the extra is absent, so a missing delay starts the service
            // almost at once.
            final Integer myData = intent.getExtras().getInt("MyData");
            final Integer card = intent.getExtras().getInt("card");

            Log.i("Receiver", "Broadcast received timer in: " + action + " state--- " + myData);

            if (myData != null) {
                // A fresh Timer per broadcast means two quick broadcasts schedule two separate
                // service starts.
                final Timer timer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {

                        Log.i("Receiver", "Broadcast received in: " + action);

                        Intent serviceIntent = new Intent(context, SoundService.class);

                        serviceIntent.putExtra("card", card);

                        context.startService(serviceIntent);
                        // The timer runs this one task; cancelling it ends its thread.
                        timer.cancel();
                    }
                };
                // Delay is in milliseconds, e.g. MyData 5000 starts the service about five seconds
                // later; Timer rejects a negative delay with IllegalArgumentException.
                timer.schedule(timerTask, myData);
            }
        }
    }

}
