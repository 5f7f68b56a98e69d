package report;

import app.report.MetricsPayload;

/** A user action event (sent as event_v3). */
public class ActionEvent extends MetricsPayload {
}
