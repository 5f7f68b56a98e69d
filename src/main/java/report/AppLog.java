package report;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.report.EventObserver;
import logging.LogManager;

/** An applog instance; extra holds its attached logger. */
public class AppLog {
    public Object extra;
    public String appId;
    public EventObserver eventObserver;
    public final LogManager logger = (LogManager) LogManager.getLogger();
    public final SessionStore sessionStore = new SessionStore();

    /** The start time of each saved launch row, by row id. */
    public static final class SessionStore {
        public final Map<Long, Long> launches = new ConcurrentHashMap<>();

        public void record(long rowId, long timestamp) {
            launches.put(rowId, timestamp);
        }
    }
}
