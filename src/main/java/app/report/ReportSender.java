package app.report;

import report.AppLog;

/** Sends applog event packs for one applog instance. */
public class ReportSender {
    public AppLog appLog;

    public ReportSender(AppLog appLog) {
        this.appLog = appLog;
    }
}
