package app.device;

import android.app.Activity;
import android.util.DisplayMetrics;

import kotlin.Pair;

/**
 * Screen size of an activity's display in pixels.
 */
public final class ScreenMetrics {
    /** (width, height) in px. */
    public static Pair<Integer, Integer> of(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return new Pair<>(dm.widthPixels, dm.heightPixels);
    }
}
