package app.report;

import report.AppLog;

/** Sends applog event packs for one applog instance. */
public class ReportSender {
    public AppLog appLog;
    public DeviceParams deviceParams;
    public MetricsReporter metricsReporter;
    /** Sees (and may change) each payload before it is saved. */
    public EventInterceptor eventInterceptor = payload -> { };

    public interface EventInterceptor {
        void intercept(MetricsPayload payload);
    }

    /** The tag of this instance's count metrics: its app id. */
    public String getMetricTag() {
        return appLog.appId;
    }

    public ReportSender(AppLog appLog) {
        this.appLog = appLog;
    }
}
