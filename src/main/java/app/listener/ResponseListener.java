package app.listener;

/**
 * Hears the progress of a body read through {@link app.cache.CachedSource}.
 */
public interface ResponseListener {
    /**
     * bytesRead is the running total, not the size of one read; done is true only once the end of
     * the stream is reached.
     */
    void update(long bytesRead, long contentLength, boolean done);
}
