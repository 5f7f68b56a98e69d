package scheduling;

import android.os.Message;

/** A message waiting for its handler, and the uptime it is due at. */
public final class PendingMessage {
    public final Message message;
    public final long uptime;

    public PendingMessage(Message message, long uptime) {
        this.message = message;
        this.uptime = uptime;
    }
}
