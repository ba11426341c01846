/*
 * Streams an InputStream as an OkHttp request body. It copies at most 2048 bytes per read into the
 * sink, flushes after each read, and reports the running byte total to a listener so callers can
 * track upload progress. The Okio source and the stream are both closed when writing ends or
 * fails, so the body delivers its data only once.
 */
package co.pelrarel.app.core.sync.backup;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.internal.Util;

import java.io.IOException;
import java.io.InputStream;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class CountingFileRequestBody extends RequestBody {

    public interface ProgressListener {
        void transferred(long num);
    }

    private final InputStream in;

    private final String contentType;

    private long length;
    private final ProgressListener listener;
    private static final int SEGMENT_SIZE = 2048;

    public CountingFileRequestBody(final InputStream in, final long length,
                                   final String contentType, final ProgressListener listener) {
        this.in = in;
        this.length = length;
        this.contentType = contentType;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        // The caller-given length is sent as Content-Length, so it has to match the number of
        // bytes the stream yields.
        return length;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(contentType);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Source source = null;
        try {
            source = Okio.source(in);
            long total = 0;
            long read;

            while ((read = source.read(sink.buffer(), SEGMENT_SIZE)) != -1) {
                total += read;
                sink.flush();
                this.listener.transferred(total);
            }
        } finally {
            Util.closeQuietly(source);
            Util.closeQuietly(in);
        }
    }
}
