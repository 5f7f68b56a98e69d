/*
 * Keeps one shared holder. Once ApmGlobals.application is set, the holder takes that application
 * as the static context and registers for its activity lifecycle callbacks. Each created activity
 * is then added to a Vector and removed when it is destroyed. getInstance and get are the same
 * entry point, and the other lifecycle callbacks do nothing.
 */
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
    private static Application tracked;
    public final Vector<Activity> activities = new Vector<>();

    /** The shared holder; the first call after ApmGlobals.application is set takes it as context and tracks its activities. */
    public static synchronized ContextHolder getInstance() {
        if (instance == null) {
            instance = new ContextHolder();
        }
        Application application = ApmGlobals.application;
        // Comparing with the application already registered stops repeat calls from registering
        // again, which would add every created activity once per registration. A different
        // application is still registered.
        if (application != null && application != tracked) {
            tracked = application;
            context = application;
            application.registerActivityLifecycleCallbacks(instance);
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
