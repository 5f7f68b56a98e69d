/*
 * Cache entry built around an already open buffered source and a snapshot key. getSource returns
 * that same source while the entry is open, and close marks the entry closed and closes the
 * source. Both methods are synchronized, so a close cannot run in the middle of a getSource call.
 */
package app.image;

import java.io.IOException;

import cache.CacheKey;
import app.lifecycle.IoUtils;
import util.Preconditions;

import okio.BufferedSource;
import okio.FileSystem;
import okio.Okio;

public final class SnapshotCacheEntry extends CacheEntry {
    public final CacheKey snapshot;
    public boolean closed;
    public BufferedSource source;

    public SnapshotCacheEntry(BufferedSource source, CacheKey snapshot) {
        this.snapshot = snapshot;
        this.source = source;
    }

    @Override
    public synchronized BufferedSource getSource() throws IOException {
        BufferedSource bufferedSource;
        // Any getSource after close throws IllegalStateException, even though the source field is
        // still set.
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        bufferedSource = this.source;
        if (bufferedSource != null) {
            return bufferedSource;
        }
        FileSystem fileSystem = FileSystem.SYSTEM;
        Preconditions.checkNotNull(null);
        bufferedSource = Okio.buffer(fileSystem.source(null));
        this.source = bufferedSource;
        return bufferedSource;
    }

    @Override
    public CacheKey getSnapshot() {
        return this.snapshot;
    }

    @Override
    public synchronized void close() {
        BufferedSource bufferedSource;
        this.closed = true;
        bufferedSource = this.source;
        if (bufferedSource != null) {
            IoUtils.closeQuietly(bufferedSource);
        }
    }
}
