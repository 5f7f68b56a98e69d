/*
 * Forwards reads to a buffered source and, when a read fails, records the failure before
 * rethrowing it.
 */
package app.image;

import java.io.IOException;

import app.job.cancel.ErrorHolder;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;

// mode 0 keeps any read failure in failure; mode 1 hands IOExceptions to the ErrorHolder
public final class ErrorCapturingSource extends ForwardingSource {
    public final int mode;
    /**
     * In mode 1 this holds the ErrorHolder given to the constructor; in mode 0 it starts null and
     * holds the last caught exception.
     */
    public Object failure;

    public ErrorCapturingSource(BufferedSource delegate) {
        super(delegate);
        mode = 0;
    }

    public ErrorCapturingSource(ErrorHolder holder, BufferedSource delegate) {
        super(delegate);
        mode = 1;
        failure = holder;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        switch (mode) {
            case 0:
                // Mode 0 catches any Exception, unchecked ones included, while mode 1 below
                // captures only IOException.
                try {
                    return super.read(sink, byteCount);
                } catch (Exception e) {
                    failure = e;
                    throw e;
                }
            default:
                try {
                    return super.read(sink, byteCount);
                } catch (IOException e2) {
                    ((ErrorHolder) failure).exception = e2;
                    throw e2;
                }
        }
    }
}
