/*
 * Cache entry backed by a file path on an okio FileSystem: the first getSource call opens and
 * buffers the file, and later calls reuse that same source. Both methods are synchronized, so
 * opening and closing cannot interleave. close marks the entry closed, closes the open source if
 * there is one and then the extra Closeable, after which getSource throws.
 */
package app.image;

import java.io.Closeable;
import java.io.IOException;

import cache.CacheKey;
import app.lifecycle.IoUtils;

import okio.BufferedSource;
import okio.FileSystem;
import okio.Okio;
import okio.Path;

public final class DiskCacheEntry extends CacheEntry {
    public final FileSystem fileSystem;
    public final Closeable closeable;
    public final String key;

    public final Path path;
    public boolean closed;
    public BufferedSource bufferedSource;

    public DiskCacheEntry(Path path, FileSystem fileSystem, String diskCacheKey, Closeable closeable) {
        this.path = path;
        this.fileSystem = fileSystem;
        this.key = diskCacheKey;
        this.closeable = closeable;
    }

    @Override
    public synchronized BufferedSource getSource() throws IOException {
        BufferedSource bufferedSource;
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        bufferedSource = this.bufferedSource;
        if (bufferedSource != null) {
            return bufferedSource;
        }
        // The file is opened lazily, so an entry closed before any read never opens it.
        bufferedSource = Okio.buffer(this.fileSystem.source(this.path));
        this.bufferedSource = bufferedSource;
        return bufferedSource;
    }

    @Override
    public CacheKey getSnapshot() {
        // Disk entries carry no snapshot key.
        return null;
    }

    @Override
    public synchronized void close() {
        this.closed = true;
        BufferedSource bufferedSource2 = this.bufferedSource;
        if (bufferedSource2 != null) {
            IoUtils.closeQuietly(bufferedSource2);
        }
        Closeable closable = this.closeable;
        if (closable != null) {
            IoUtils.closeQuietly(closable);
        }
    }
}
