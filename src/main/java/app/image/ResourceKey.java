/*
 * Cache key made of a resource id and a CachePolicy, with equality and hashing over those two
 * fields only.
 */
package app.image;

import app.sync.PermitSemaphore;

public final class ResourceKey {
    public final CachePolicy cachePolicy;
    public final PermitSemaphore identity;
    public final int res;

    public ResourceKey(int res, CachePolicy policy) {
        this.res = res;
        this.cachePolicy = policy;
        // identity is left out of equals and hashCode, so res 5 with a null policy hashes to 31 *
        // 5 + 0 = 155.
        this.identity = new PermitSemaphore(res, 0);
    }

    // keys with the same resource id and policy are equal
    @Override
    public boolean equals(Object obj) {
        if ((obj instanceof ResourceKey)) {
            return res == ((ResourceKey) obj).res && cachePolicy == ((ResourceKey) obj).cachePolicy;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 31 * res + (cachePolicy == null ? 0 : cachePolicy.hashCode());
    }
}
