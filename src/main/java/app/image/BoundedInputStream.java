/*
 * Wraps an InputStream and passes every read, skip and close straight to it, while reporting a
 * fixed large available() count until any read reaches end of stream.
 */
package app.image;

import java.io.IOException;
import java.io.InputStream;

public final class BoundedInputStream extends InputStream {
    public final InputStream source;
    /**
     * The value reported by {@link #available()}; drops to 0 once the source reaches its end.
     */
    public int available;

    public BoundedInputStream(InputStream in) {
        super();
        this.source = in;
        // 0x40000000 is 2^30; it stays the reported value until some read returns -1.
        available = 0x40000000;
    }

    @Override
    public int available() {
        return this.available;
    }

    @Override
    public void close() throws IOException {
        this.source.close();
    }

    @Override
    public int read() throws IOException {
        int read = this.source.read();
        if (read == -1) {
            this.available = 0;
        }
        return read;
    }

    @Override
    public long skip(long byteCount)  throws IOException{
        // Skipping never changes available, even when the skip reaches the end.
        return this.source.skip(byteCount);
    }

    @Override
    public int read(byte[] bytes)  throws IOException{
        int read = this.source.read(bytes);
        if (read == -1) {
            this.available = 0;
        }
        return read;
    }

    @Override
    public int read(byte[] bArr, int off, int len)  throws IOException{
        // len is reused to hold the number of bytes read, so -1 here means end of stream.
        len = this.source.read(bArr, off, len);
        if (len == -1) {
            this.available = 0;
        }
        return len;
    }
}
