/*
 * Cache key that wraps a single Comparable value.
 */
package app.image;

import cache.CacheKey;

public final class ComparableKey extends CacheKey {
    public final Comparable value;

    public ComparableKey(Comparable value) {
        this.value = value;
    }
}
