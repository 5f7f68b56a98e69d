/*
 * A daemon consumer for a queue it shares with producers. Producers must add items and notify
 * under the queue's monitor for the wait below to wake. Each item is taken under the lock but run
 * outside it, so producers are not blocked while a task runs. Items that are not Runnable are
 * dropped.
 */
package identity;

import android.content.Context;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Background thread of OpenIdHelper: runs the Runnables put on the shared queue, in order, until
 * the shared flag is set and the queue is drained.
 */
public final class WorkerThread extends Thread {
    public final Context context;
    public final OpenIdHelper helper;
    public final LinkedList queue;
    public final AtomicBoolean stopped;

    public WorkerThread(Context context, OpenIdHelper helper, LinkedList queue, AtomicBoolean stopped) {
        super("OpenIdWorker");
        this.context = context;
        this.helper = helper;
        this.queue = queue;
        this.stopped = stopped;
        setDaemon(true);
    }

    @Override
    public void run() {
        while (true) {
            Object task;
            synchronized (queue) {
                // An interrupt ends the thread at once and leaves queued tasks unrun, while the
                // stop flag ends it only after the queue is empty.
                while (queue.isEmpty() && !stopped.get()) {
                    try {
                        queue.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (queue.isEmpty()) {
                    return;
                }
                task = queue.removeFirst();
            }
            if (task instanceof Runnable) {
                try {
                    ((Runnable) task).run();
                } catch (Throwable t) {
                    // A failing task is printed and skipped, so one error does not stop the
                    // worker.
                    t.printStackTrace();
                }
            }
        }
    }
}
