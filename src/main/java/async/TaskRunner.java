package async;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import sdkrequest.SdkRequest;
import support.Callbacks;

/** Runs a task on a background thread and waits for it at most the given time; a late or failed task gives null. */
public final class TaskRunner {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static Object runWithTimeout(int kind, long timeout, TimeUnit unit, Callbacks callbacks, DeviceInfoTask task,
            boolean cancelLate, long retryTimeout, TimeUnit retryUnit, SdkRequest request, boolean logErrors) {
        Future<String> future = executor.submit(task);
        try {
            return future.get(timeout, unit);
        } catch (Throwable t) {
            if (cancelLate) {
                future.cancel(true);
            }
            if (logErrors) {
                Callbacks.logCatch("TaskRunner" + kind, t);
            }
            return null;
        }
    }
}
