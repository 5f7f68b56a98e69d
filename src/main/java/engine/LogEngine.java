package engine;

import android.os.Handler;

import java.util.Collections;

import analytics.config.AnalyticsHelper;
import app.report.AppLogConfig;

/** The log engine of one AppLog instance: its config, session, event storage and handler, and the event waiting for the device id. */
public final class LogEngine {
    public final AppLogConfig config;
    public final EngineState state = new EngineState();
    public final Object options = new Object();
    public final Handler handler;
    public Object pendingEvent;
    private final AnalyticsHelper storage;

    public LogEngine(AppLogConfig config, AnalyticsHelper storage, Handler handler) {
        this.config = config;
        this.storage = storage;
        this.handler = handler;
    }

    public AnalyticsHelper storage() {
        return storage;
    }

    /** Saves the waiting event, if any; it waits no more. */
    public void dispatch(Object event) {
        if (event != null) {
            storage.saveEvents(Collections.singletonList(event));
        }
        pendingEvent = null;
    }
}
