package tracking;

import android.app.Activity;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import app.report.AppLogConfig;

/** Tracks the views shown in each activity for exposure events; activityHolder holds the current activity. */
public final class ViewTracker {
    public final AppLogConfig host;
    public final ActivityHolder activityHolder = new ActivityHolder();
    public final Map<Activity, WeakHashMap<View, ViewCallback>> viewsByActivity = new WeakHashMap<>();

    public ViewTracker(AppLogConfig host) {
        this.host = host;
    }

    /** A tracked view's own tracker: handed its view at each check of the view's activity. */
    public interface ViewCallback {
        void check(View view);
    }

    /** The current activity, held weakly. */
    public static final class ActivityHolder {
        public volatile WeakReference<Activity> activityRef = new WeakReference<>(null);
    }
}
