/*
 * Holds one image load request as public fields that callers set directly. The defaults are
 * permissive: every cache policy is enabled, hardware bitmaps are allowed, decoding uses ARGB_8888
 * with FIT scaling, and the header, tag and parameter maps are empty. ImageDrawables reads
 * context, exactSize and the drawable fields to resolve drawables and size rules.
 */
package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.drawable.Drawable;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import imagesize.ScaleMode;

/** An image load request: what the decode options and error result are made from. */
public final class ImageRequest {
    public Context context;
    public Object target;
    public List<Object> transformations = Collections.emptyList();
    public Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    public ColorSpace colorSpace;
    public ScaleMode scale = ScaleMode.FIT;
    public boolean allowHardware = true;
    /**
     * Defaults to false, so ImageDrawables.allowInexactSize returns true unless a caller sets it.
     */
    public boolean exactSize;
    public boolean allowRgb565;
    public boolean premultipliedAlpha = true;
    public String diskCacheKey;
    public Map<String, String> headers = Collections.emptyMap();
    public Map<Class<?>, Object> tags = Collections.emptyMap();
    public Map<String, Object> parameters = Collections.emptyMap();
    public CacheOption memoryCachePolicy = CacheOption.ENABLED;
    public CacheOption diskCachePolicy = CacheOption.ENABLED;
    public CacheOption networkCachePolicy = CacheOption.ENABLED;
    /**
     * ImageDrawables.resolve prefers a drawable over a resource id, and a null or 0 id falls
     * through to its default, such as defaults.error.
     */
    public Drawable errorDrawable;
    public Integer errorResId;
    public Drawable fallbackDrawable;
    public Integer fallbackResId;
    public Defaults defaults = new Defaults();

    public ImageRequest(Context context) {
        this.context = context;
    }

    /** Drawables used when the request sets none. */
    public static final class Defaults {
        public Drawable error;
        public Drawable fallback;
    }
}
