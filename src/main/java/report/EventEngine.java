package report;

import java.util.UUID;

import metrics.MetricRecorder;

/** The event engine of one AppLogUploadConfig: its metrics and the current session. */
public final class EventEngine {
    public final AppLogUploadConfig app;
    public final MetricRecorder monitor = new MetricRecorder();
    private String sessionId;

    public EventEngine(AppLogUploadConfig app) {
        this.app = app;
    }

    public synchronized String startSession() {
        sessionId = UUID.randomUUID().toString();
        return sessionId;
    }

    public synchronized String currentSessionId() {
        return sessionId;
    }
}
