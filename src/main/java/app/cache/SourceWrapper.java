package app.cache;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

/**
 * Forwards every read and reports the bytes read so far, the body's length and whether the end
 * came.
 */
public class SourceWrapper extends ForwardingSource {

    public final CachedSource body;
    /**
     * Running total across every read of this wrapper; it is only ever added to, so each body
     * needs its own wrapper.
     */
    public long totalBytesRead;

    public SourceWrapper(CachedSource body, Source delegate) {
        super(delegate);
        this.body = body;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long bytesRead = super.read(sink, byteCount);
        // -1 marks the end of the stream and adds nothing to the count.
        if (bytesRead != -1) {
            totalBytesRead += bytesRead;
        }
        // Reported on every read, the end included, so the last update carries the full total with
        // done true.
        body.helper.update(totalBytesRead, body.contentLength(), bytesRead == -1);
        return bytesRead;
    }
}
