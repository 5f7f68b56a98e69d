package cache;

/**
 * Base type of the keys and snapshots that image cache entries hand out.
 */
public abstract class CacheKey {
}
