/*
 * Implements ResponseHandler on behalf of a SplashScreen and keeps the screen it was given, adding
 * no methods of its own.
 */
package app.ui.listeners;

import com.calmezo.prank.video.activity.SplashScreen;

import lib.network.callback.ResponseHandler;

public class ResponseListener implements ResponseHandler {

    public final SplashScreen screen;

    public ResponseListener(SplashScreen screen) {
        this.screen = screen;
    }
}
