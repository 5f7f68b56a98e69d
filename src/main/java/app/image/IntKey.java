/*
 * Cache key that wraps a single int size.
 */
package app.image;

import cache.CacheKey;

public final class IntKey extends CacheKey {
    public final int size;

    public IntKey(int size) {
        this.size = size;
    }
}
