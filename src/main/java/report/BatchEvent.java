package report;

import app.report.MetricsPayload;

/** A batched event_v3 event. */
public class BatchEvent extends MetricsPayload {
}
