package app.report;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.account.task.TaskRunnable;
import monitor.DefaultNetworkClient;
import org.json.JSONObject;

import report.AppLog;

/** Sends applog event packs for one applog instance. */
public class ReportSender {
    public AppLog appLog;
    /** The device header's holder, and the hosts requests go to (null until set). */
    public JsonUtils dm = new JsonUtils();
    public Object uriConfig;
    public DeviceParams deviceParams;
    public MetricsReporter metricsReporter;
    /** Sees (and may change) each payload before it is saved. */
    public EventInterceptor eventInterceptor = payload -> { };
    public final Identity identity = new Identity();
    public final Uploader uploader = new Uploader();
    /** When the last upload failed, 0 after a success. */
    public long lastFailTime;
    /** Receives the events of a failed upload (message 8) and sends them again 30 s later, off the main thread. */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 8) {
                Object events = msg.obj;
                postDelayed(() -> new Thread(new TaskRunnable(25, ReportSender.this, events)).start(), 30000L);
            }
        }
    };
    /** Told of the events of each pack that went up. */
    public Object eventListener;

    public interface EventInterceptor {
        void intercept(MetricsPayload payload);
    }

    /** The tag of this instance's count metrics: its app id. */
    public String getMetricTag() {
        return appLog.appId;
    }

    public ReportSender(AppLog appLog) {
        this.appLog = appLog;
    }

    public Object getUriConfig() {
        return uriConfig;
    }

    /** The engine that owns the event listener: this sender. */
    public ReportSender getEngine() {
        return this;
    }

    public static final class Identity {
        public String uniqueId;
    }

    public static final class Uploader {
        /** The applog server: a setting, pointed at this machine. */
        public String url = "http://127.0.0.1:8084/service/2/app_log/";

        /** Posts the pack's body; true when the server answers 200. */
        public boolean upload(EventPack pack) {
            try {
                new DefaultNetworkClient().post((byte) 1, url, new JSONObject(pack.body), null, (byte) 0, false);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }
}
