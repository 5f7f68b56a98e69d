/*
 * Callable that returns the app id from NpthUtils. On any Throwable, it reports the exception
 * class name to the tracker as third/GetUtdidEx and returns an empty string.
 */
package app.device.probe;

import android.content.Context;

import app.device.Dimension;
import app.track.Tracker;
import npth.util.NpthUtils;

import java.util.concurrent.Callable;

public final class UtdidTask implements Callable {
    public final Tracker tracker;
    public final Context context;

    @Override
    public final String call() {
        try {
            return NpthUtils.getAppId(this.context);
        } catch (Throwable e) {
            String name = e.getClass().getName();
            Dimension.report(this.tracker, "third", "GetUtdidEx", name);
            return "";
        }
    }

    public UtdidTask(Context context, Tracker tracker) {
        this.context = context;
        this.tracker = tracker;
    }
}
