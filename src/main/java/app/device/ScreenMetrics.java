package app.device;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen size of an activity's display in pixels: first is the width, second the height.
 */
public final class ScreenMetrics {
    public final Integer first;
    public final Integer second;

    private ScreenMetrics(int width, int height) {
        this.first = width;
        this.second = height;
    }

    public static ScreenMetrics of(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return new ScreenMetrics(dm.widthPixels, dm.heightPixels);
    }

    public Integer getFirst() {
        return first;
    }

    public Integer getSecond() {
        return second;
    }
}
