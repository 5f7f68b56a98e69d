package oaid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Looks up the Honor OAID: the lookup runs as a TaskRunnable off the main thread, and results are
 * posted to handler (the main thread).
 */
public final class HonorOaidProvider {
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public HonorOaidProvider(Context context) {
        this.context = context.getApplicationContext();
    }
}
