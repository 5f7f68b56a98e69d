package tasks;

/** Told about a send: its time is recorded on success, else an event id (0 offline, 1 failed). */
public interface TaskCallback {
    void recordTimestamp();

    void handleEvent(int eventId);
}
