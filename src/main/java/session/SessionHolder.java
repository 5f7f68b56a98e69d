package session;

import app.account.task.SessionInfo;

/** The session in progress, if any. */
public final class SessionHolder {
    public static volatile SessionInfo current;
}
