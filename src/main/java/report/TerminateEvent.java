package report;

import app.report.MetricsPayload;

/** A session end event. */
public class TerminateEvent extends MetricsPayload {
}
