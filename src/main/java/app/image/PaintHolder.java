/*
 * Holds one shared Paint, created when the class is loaded.
 */
package app.image;

import android.graphics.Paint;

public abstract class PaintHolder {
    // 3 = ANTI_ALIAS_FLAG | FILTER_BITMAP_FLAG
    public static final Paint DEFAULT_PAINT = new Paint(3);
}
