package com.bytedance.sdk.dp.proguard.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the content SDK's tasks one after another on its own background thread. */
public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "ttdp-task");
        thread.setDaemon(true);
        return thread;
    });

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Task task) {
        executor.execute(task);
    }
}
