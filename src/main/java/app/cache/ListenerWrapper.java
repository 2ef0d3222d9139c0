package app.cache;

import app.listener.ResponseListener;

/**
 * Hands the progress that {@link SourceWrapper} counts on to the caller's listener.
 */
public class ListenerWrapper {

    public final ResponseListener listener;

    public ListenerWrapper(ResponseListener listener) {
        this.listener = listener;
    }

    /**
     * Passes the three values on unchanged to the listener given at construction.
     */
    public void update(long bytesRead, long contentLength, boolean done) {
        listener.update(bytesRead, contentLength, done);
    }
}
