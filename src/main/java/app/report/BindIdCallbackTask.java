package app.report;

import com.bytedance.applog.oneid.IDBindCallback;

/** Tells an ID-bind caller that its request could not be sent. */
public final class BindIdCallbackTask implements Runnable {
    public final IDBindCallback callback;

    public BindIdCallbackTask(IDBindCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onFail(-1);
    }
}
