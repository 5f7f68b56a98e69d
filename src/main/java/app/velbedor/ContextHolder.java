package app.velbedor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.Vector;

/** The application context and the activities alive in it, for the cloud-command handlers. */
public final class ContextHolder implements Application.ActivityLifecycleCallbacks {
    public static Context context;
    private static ContextHolder instance;
    public final Vector<Activity> activities = new Vector<>();

    /** The shared holder; the first call after AppConfig2.application is set starts tracking activities. */
    public static synchronized ContextHolder getInstance() {
        if (instance == null) {
            instance = new ContextHolder();
        }
        if (context == null && AppConfig2.application != null) {
            context = AppConfig2.application;
            AppConfig2.application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static ContextHolder get() {
        return getInstance();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
