package app.tracking;

/**
 * A request sender whose host is its configuration (an app.report.AppLogConfig).
 */
public class Tracker {
    public Object host;
}
