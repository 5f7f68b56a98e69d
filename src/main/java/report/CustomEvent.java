package report;

import app.report.MetricsPayload;

/** A custom event of a category (such as "monitor"). */
public class CustomEvent extends MetricsPayload {
    public String category;
}
