package app.cache;

import app.listener.ResponseListener;
import e.e0;
import e.u;

import f.o;

/**
 * A {@link e0} that delegates to another body and reads its source
 * through a {@link SourceWrapper}, buffered once on first access.
 */
public class CachedSource extends e0 {

    public final e0 source;
    public f.g_2 cached;
    public ListenerWrapper helper;

    public CachedSource(e0 source, ResponseListener helper) {
        this.source = source;
        this.helper = new ListenerWrapper(helper);
    }

    @Override
    public u q() {
        return source.q();
    }

    @Override
    public long g() {
        return source.g();
    }

    @Override
    public f.g_2 r() {
        // Built on the first call and reused, so source.r() runs only once and every later call
        // returns the same object.
        if (cached == null) {
            f.g_2 original = source.r();
            cached = o.b(new SourceWrapper(this, original));
        }
        return cached;
    }
}
