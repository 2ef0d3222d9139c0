package app.cache;

import app.listener.ResponseListener;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

/**
 * A {@link ResponseBody} that delegates to another body and reads its source
 * through a {@link SourceWrapper}, buffered once on first access.
 */
public class CachedSource extends ResponseBody {

    public final ResponseBody source;
    public BufferedSource cached;
    public ListenerWrapper helper;

    public CachedSource(ResponseBody source, ResponseListener helper) {
        this.source = source;
        this.helper = new ListenerWrapper(helper);
    }

    @Override
    public MediaType contentType() {
        return source.contentType();
    }

    @Override
    public long contentLength() {
        return source.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built on the first call and reused, so source.source() runs only once and every later
        // call returns the same object.
        if (cached == null) {
            BufferedSource original = source.source();
            cached = Okio.buffer(new SourceWrapper(this, original));
        }
        return cached;
    }
}
