package app.report;

import report.AppLog;

/** Sends applog event packs for one applog instance. */
public class ReportSender {
    public AppLog appLog;
    /** The device header's holder, and the hosts requests go to (null until set). */
    public JsonUtils dm = new JsonUtils();
    public Object uriConfig;

    public ReportSender(AppLog appLog) {
        this.appLog = appLog;
    }

    public Object getUriConfig() {
        return uriConfig;
    }
}
