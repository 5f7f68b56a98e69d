package app.report;

/** The start of a session (table launch). */
public class LaunchEvent extends MetricsPayload {
    @Override
    public String tableName() {
        return "launch";
    }
}
