package report;

import app.report.MetricsPayload;

/** A user profile event. */
public class ProfileEvent extends MetricsPayload {
}
