package app.report;

/** A report job of one instance. */
public class ReportTask {
    public final AppConfig2 config;

    public ReportTask(AppConfig2 config) {
        this.config = config;
    }
}
