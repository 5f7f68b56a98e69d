package tasklog;

import java.util.logging.Logger;

/** The task runner's logger. */
public final class LogManager {
    public static final Logger logger = Logger.getLogger("TaskRunner");
}
