/*
 * Checks for an active connected network, then POSTs the body as JSON with the key in an
 * "X-APIKEY" header through AppLog's net client. Every outcome is posted to mainHandler. A
 * completed send posts an ActionTask of type 0, which makes the RecordTask store its timestamp.
 * Being offline posts a DispatchTask of type 0 with argument 0, and any Throwable posts one with
 * argument 1.
 */
package tasks;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.apm.applog.AppLog;

import java.util.HashMap;

// Sends the body when a network is connected and reports the outcome on the main thread.
public final class NetworkSendTask implements Runnable {
    /**
     * Shared by all instances and bound to the main looper, so callbacks run on the main thread
     * whichever thread runs this task.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final String url;
    public final String apiKey;
    public final String body;
    public final TaskCallback callback;
    public final Context context;

    public NetworkSendTask(String url, String apiKey, String body, RecordTask callback, Context context) {
        this.url = url;
        this.apiKey = apiKey;
        this.body = body;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void run() {
        Handler handler = mainHandler;
        try {
            Context ctx = context;
            // Any failure while asking for network state counts as offline.
            boolean available = false;
            try {
                ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService("connectivity");
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    available = true;
                }
            } catch (Exception ignored) {
            }
            if (available) {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("X-APIKEY", apiKey);
                // The body is sent as bytes in the platform default charset. Success is posted
                // only if this call returns without throwing.
                AppLog.getNetClient().h(url, headers, body.getBytes());
                handler.post(new ActionTask(this, 0));
            } else {
                // Offline is reported with argument 0, so no request is attempted.
                handler.post(new DispatchTask(this, 0, 0));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // A send that throws is reported with argument 1, distinct from the offline value 0.
            handler.post(new DispatchTask(this, 1, 0));
        }
    }
}
