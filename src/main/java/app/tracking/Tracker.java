package app.tracking;

/**
 * A request sender whose host is its configuration (an app.report.AppConfig2).
 */
public class Tracker {
    public Object host;
}
