package scheduling;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/** Posts tasks to a handler; until the handler exists they wait in the queues, with the uptime each is due at. */
public final class DelayedHandler {
    public volatile Handler handler;
    public final Queue<Message> frontMessages = new ConcurrentLinkedQueue<>();
    public final Queue<PendingMessage> delayedMessages = new ConcurrentLinkedQueue<>();

    public DelayedHandler(Handler handler) {
        this.handler = handler;
    }

    public boolean post(Runnable task) {
        return postDelayed(task, 0L);
    }

    public boolean postDelayed(Runnable task, long delayMillis) {
        Handler target = handler;
        Message message = Message.obtain(target, task);
        long uptime = SystemClock.uptimeMillis() + delayMillis;
        if (target == null) {
            return delayedMessages.add(new PendingMessage(message, uptime));
        }
        return target.sendMessageAtTime(message, uptime);
    }
}
