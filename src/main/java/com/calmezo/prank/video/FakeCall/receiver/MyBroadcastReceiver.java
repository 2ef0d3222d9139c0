/*
 * Relays a broadcast's call details to FakeCallActivity. onReceive reads the caller's name,
 * number, photo bytes, position and video path from the incoming intent and copies each one into a
 * new intent that opens that screen.
 */
package com.calmezo.prank.video.FakeCall.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calmezo.prank.video.FakeCall.Activity.FakeCallActivity;

public class MyBroadcastReceiver extends BroadcastReceiver {

    @SuppressLint("WrongConstant")
    @Override
    public void onReceive(Context context, Intent intent) {


        String name = intent.getStringExtra("name");
        String number = intent.getStringExtra("number");


        byte[] picByte = intent.getByteArrayExtra("photo");
        // A missing position becomes 0. The other extras arrive as null when they are absent and
        // are passed on as null.
        int position = intent.getIntExtra("position", 0);
        String videopath = intent.getStringExtra("videoPath");

        // Forward the call details to the fake call screen
        Intent callIntent = new Intent(context, FakeCallActivity.class);
        // A receiver's context has no activity task, so FLAG_ACTIVITY_NEW_TASK is needed to start
        // an activity from it. CLEAR_TASK clears that task before the call screen opens.
        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        callIntent.putExtra("name", name);
        callIntent
                .putExtra("number", number);
        callIntent.putExtra("photo", picByte);
        callIntent.putExtra("position", position);
        callIntent.putExtra("videoPath", videopath);
        context.startActivity(callIntent);

    }
}
