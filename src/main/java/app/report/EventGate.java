package app.report;

/** Decides whether an instance takes a queued event. */
public interface EventGate {
    boolean accepts(AppLogConfig config);
}
