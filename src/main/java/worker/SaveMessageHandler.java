package worker;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import analytics.config.AnalyticsHelper;

/** Runs on the save-message thread: message 2 stores its text in the worker's MessageStore. */
public class SaveMessageHandler extends Handler {
    public final AnalyticsHelper worker;

    public SaveMessageHandler(AnalyticsHelper worker, Looper looper) {
        super(looper);
        this.worker = worker;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2) {
            ((MessageStore) worker.extra).save((String) msg.obj);
        }
    }
}
