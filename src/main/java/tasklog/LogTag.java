package tasklog;

/** The queue a task-log line is about. */
public class LogTag {
    public final String name;

    public LogTag(String name) {
        this.name = name;
    }
}
