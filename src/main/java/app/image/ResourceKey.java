package app.image;

import app.sync.Disposable;
import app.sync.Flags;

public final class ResourceKey {
    public final CachePolicy cachePolicy;
    public final Disposable identity;
    public final int res;

    public ResourceKey(int res, CachePolicy policy) {
        this.res = res;
        this.cachePolicy = policy;
        int defaultFlags = Flags.DEFAULT;
        this.identity = new Disposable(res, 0);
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
