/*
 * Abstract cache entry that supplies a readable buffered source and a snapshot key that may be
 * null, and must be closed after use.
 */
package app.image;

import java.io.Closeable;
import java.io.IOException;

import cache.CacheKey;

import okio.BufferedSource;

public abstract class CacheEntry implements Closeable {
    public abstract BufferedSource getSource() throws IOException;

    public abstract CacheKey getSnapshot();
}
