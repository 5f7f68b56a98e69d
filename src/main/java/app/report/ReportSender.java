package app.report;

import report.AppLog;

/** Sends applog event packs for one applog instance. */
public class ReportSender {
    public AppLog appLog;
    /** The device header's holder, and the hosts requests go to (null until set). */
    public JsonUtils dm = new JsonUtils();
    public Object uriConfig;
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

    public Object getUriConfig() {
        return uriConfig;
    }
}
