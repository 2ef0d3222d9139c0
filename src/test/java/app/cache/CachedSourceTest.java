/*
 * Checks CachedSource against a 20000-byte random body and an empty one, recording every progress
 * update its listener hears in heard. The first test reads in 3000-byte requests. It then checks
 * the content type, the length, the received bytes, and that source() returns the same object
 * every time. It also checks that the counts rise strictly with done false and that the last
 * update is the full count with done true.
 */
package app.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CachedSourceTest {

    /** Each update the listener heard: bytes read, content length, done (1 or 0). */
    private final List<long[]> heard = new ArrayList<>();

    private CachedSource download(byte[] content) {
        ResponseBody body = ResponseBody.create(MediaType.parse("video/mp4"), content);
        // done is stored as 1 or 0 so that each update fits in one long array.
        return new CachedSource(body, (bytesRead, contentLength, done) -> heard.add(new long[] {bytesRead, contentLength, done ? 1 : 0}));
    }

    @Test
    public void readingReportsGrowingProgressThenDoneAndKeepsTheBytes() throws Exception {
        byte[] content = new byte[20000];
        new Random(7).nextBytes(content);
        CachedSource cached = download(content);
        assertEquals(MediaType.parse("video/mp4"), cached.contentType());
        assertEquals(20000, cached.contentLength());

        BufferedSource source = cached.source();
        assertSame(source, cached.source());
        Buffer received = new Buffer();
        // 20000 bytes in requests of at most 3000 take at least seven reads before the -1 read.
        while (source.read(received, 3000) != -1) {
            assertSame(source, cached.source());
        }
        assertArrayEquals(content, received.readByteArray());

        assertTrue(heard.size() > 2);
        long before = 0;
        for (long[] update : heard.subList(0, heard.size() - 1)) {
            assertTrue(update[0] > before);
            assertEquals(20000, update[1]);
            assertEquals(0, update[2]);
            before = update[0];
        }
        // The closing -1 read adds nothing, so its count repeats the previous 20000, now with done
        // set.
        assertArrayEquals(new long[] {20000, 20000, 1}, heard.get(heard.size() - 1));
    }

    @Test
    public void emptyBodyReportsDoneWithNothingRead() throws Exception {
        CachedSource cached = download(new byte[0]);
        assertEquals(0, cached.source().readByteArray().length);
        // The first read already hits the end, so the final update reports 0 of 0 with done set.
        assertArrayEquals(new long[] {0, 0, 1}, heard.get(heard.size() - 1));
    }
}
