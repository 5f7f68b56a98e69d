package app.account.task;

/** A session: its id and when it started. */
public final class SessionInfo {
    public final String id;
    public final long startTime;

    public SessionInfo(String id, long startTime) {
        this.id = id;
        this.startTime = startTime;
    }
}
