package app.report;

/** A report job of one instance. */
public class ReportTask {
    public final AppLogConfig config;

    public ReportTask(AppLogConfig config) {
        this.config = config;
    }
}
