package app.report;

/**
 * A metrics event whose parameters are a JSON object.
 */
public class JsonMetricsPayload extends MetricsPayload {
}
