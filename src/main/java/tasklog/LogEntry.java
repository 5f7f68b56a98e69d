package tasklog;

/** A task named in the task log. */
public class LogEntry {
    public final String name;

    public LogEntry(String name) {
        this.name = name;
    }
}
