// Stand-in for Alipay's AuthTask: a(task) takes the task's loading view down.
package com.alipay.sdk.app;

public final class AuthTask {
    public boolean loading;

    public static void a(AuthTask task) {
        task.loading = false;
    }
}
