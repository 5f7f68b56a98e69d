/*
 * Carries the decode options worked out for one image request as public final fields, set once by
 * the constructor and read directly by the code that decodes. The constructor stores each argument
 * as given, with no checks or copies, so the three maps are the caller's own objects and later
 * changes to them show through here.
 */
package app.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;

import java.util.Map;

import image.CacheOption;
import imagesize.ScaleMode;
import ui.nav.SizeConstraints;

/** Decode options worked out for one image request. */
public final class LottieCompositionLoader {
    public final Context context;
    public final Bitmap.Config config;
    public final ColorSpace colorSpace;
    public final SizeConstraints size;
    public final ScaleMode scale;
    public final boolean allowInexactSize;
    public final boolean allowRgb565;
    public final boolean premultipliedAlpha;
    public final String diskCacheKey;
    public final Map<String, String> headers;
    public final Map<Class<?>, Object> tags;
    public final Map<String, Object> parameters;
    /**
     * Memory, disk and network cache policies are three separate values of the same type, each set
     * independently.
     */
    public final CacheOption memoryCachePolicy;
    public final CacheOption diskCachePolicy;
    public final CacheOption networkCachePolicy;

    /**
     * Fifteen positional arguments, several sharing a type (three booleans, three CacheOption
     * values, two String-keyed maps), so a swapped pair still compiles; callers must keep this
     * exact order.
     */
    public LottieCompositionLoader(Context context, Bitmap.Config config, ColorSpace colorSpace, SizeConstraints size,
            ScaleMode scale, boolean allowInexactSize, boolean allowRgb565, boolean premultipliedAlpha, String diskCacheKey,
            Map<String, String> headers, Map<Class<?>, Object> tags, Map<String, Object> parameters,
            CacheOption memoryCachePolicy, CacheOption diskCachePolicy, CacheOption networkCachePolicy) {
        this.context = context;
        this.config = config;
        this.colorSpace = colorSpace;
        this.size = size;
        this.scale = scale;
        this.allowInexactSize = allowInexactSize;
        this.allowRgb565 = allowRgb565;
        this.premultipliedAlpha = premultipliedAlpha;
        this.diskCacheKey = diskCacheKey;
        this.headers = headers;
        this.tags = tags;
        this.parameters = parameters;
        this.memoryCachePolicy = memoryCachePolicy;
        this.diskCachePolicy = diskCachePolicy;
        this.networkCachePolicy = networkCachePolicy;
    }
}
