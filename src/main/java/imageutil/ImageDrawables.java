package imageutil;

import android.graphics.drawable.Drawable;

import image.ImageRequest;

/** Drawable and size helpers of image requests. */
public final class ImageDrawables {
    /** The request's drawable, else its resource, else the default. */
    public static Drawable resolve(ImageRequest request, Drawable drawable, Integer resId, Drawable fallback) {
        if (drawable != null) {
            return drawable;
        }
        if (resId != null && resId != 0) {
            return request.context.getDrawable(resId);
        }
        return fallback;
    }

    /** Inexact sizes are allowed unless the request asks for the exact size. */
    public static boolean allowInexactSize(ImageRequest request) {
        return !request.exactSize;
    }
}
