/*
 * Paint subclass that can be built with a Porter-Duff transfer mode, discards text locale changes
 * and clamps alpha to 0..255 before applying it.
 */
package graphics;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import geometry.PointUtils;

public final class XfermodePaint extends Paint {
    public XfermodePaint() {
    }

    public XfermodePaint(int flags) {
        super(flags);
    }

    public XfermodePaint(PorterDuff.Mode mode) {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this(1);
        setXfermode(new PorterDuffXfermode(mode));
    }

    /**
     * The empty override discards any locale list passed in.
     */
    @Override // android.graphics.Paint
    public void setTextLocales(LocaleList locales) {
    }

    @Override // android.graphics.Paint
    public void setAlpha(int alpha) {
        // Below API 30 the alpha goes straight into the colour's top byte; for example, alpha 300
        // clamps to 255 and gives 0xFF000000 combined with the existing RGB.
        if (Build.VERSION.SDK_INT < 30) {
            int color = getColor();
            PointF point = PointUtils.point;
            // Put the clamped alpha into the top byte and keep the RGB channels.
            setColor(Math.max(0, Math.min(255, alpha)) << 24 | (color & 16777215));
        } else {
            PointF point = PointUtils.point;
            super.setAlpha(Math.max(0, Math.min(255, alpha)));
        }
    }
}
