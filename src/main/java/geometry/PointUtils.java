package geometry;

import android.graphics.PointF;

/**
 * Holds one shared point for drawing code.
 */
public final class PointUtils {
    public static final PointF point = new PointF();

    private PointUtils() {
    }
}
