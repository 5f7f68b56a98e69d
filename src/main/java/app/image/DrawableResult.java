/*
 * Pairs a drawable with a flag for whether it came from cache, with value equality over both
 * fields.
 */
package app.image;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import util.Preconditions;

public final class DrawableResult {

    public final Drawable drawable;
    public final boolean fromCache;

    public DrawableResult( BitmapDrawable drawable, boolean fromCache) {
        this.drawable = drawable;
        this.fromCache = fromCache;
    }

    @Override
    public boolean equals(Object o) {
        boolean z = true;
        if (this == o) {
            return true;
        }
        if (!(o instanceof DrawableResult)) {
            return false;
        }
        DrawableResult drawableResult = (DrawableResult) o;
        if (!Preconditions.areEqual( this.drawable,  drawableResult.drawable) || this.fromCache != drawableResult.fromCache) {
            z = false;
        }
        return z;
    }

    @Override
    public int hashCode() {
        // 1231 and 1237 are the standard Boolean hash values, so a drawable hashing to 10 gives
        // 310 + 1231 = 1541 when fromCache is true.
        return (this.drawable.hashCode() * 31) + (this.fromCache ? 1231 : 1237);
    }
}
