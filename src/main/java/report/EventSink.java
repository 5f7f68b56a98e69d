package report;

/** Marks an object the AppLog engine hands its events to. */
public interface EventSink {
}
