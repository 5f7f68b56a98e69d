package report;

import app.report.MetricsPayload;

/** A session launch event. */
public class LaunchEvent extends MetricsPayload {
}
