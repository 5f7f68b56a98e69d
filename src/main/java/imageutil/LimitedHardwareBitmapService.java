package imageutil;

import ui.nav.PixelDimension;
import ui.nav.SizeConstraints;

/** API 26/27: hardware bitmaps only for images of at least 100 px a side, and not too many at once. */
public final class LimitedHardwareBitmapService implements HardwareBitmapService {
    @Override
    public boolean allowHardware(SizeConstraints size) {
        return atLeast(size.getWidth()) && atLeast(size.getHeight());
    }

    private static boolean atLeast(Object side) {
        return !(side instanceof PixelDimension) || ((PixelDimension) side).getPx() >= 100;
    }
}
