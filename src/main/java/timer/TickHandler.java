/*
 * Wraps one Handler and posts a tick's messages on it after a delay.
 */
package timer;

import android.os.Handler;
import android.os.Message;

/** Sends the tick's messages on its handler. */
public final class TickHandler {
    public final Handler handler;

    public TickHandler(Handler handler) {
        this.handler = handler;
    }

    public boolean sendDelayed(Message message, long delayMillis) {
        // Returns false when the message could not be queued, for example because the handler's
        // looper is exiting.
        return handler.sendMessageDelayed(message, delayMillis);
    }
}
