package report;

import android.content.Context;

import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.report.OaidInfo;

import metrics.MetricRecorder;
import monitor.DefaultNetworkClient;

/** An AppLog instance's configuration as the event store and upload see it: network client, init config, event verification. */
public class AppLogUploadConfig extends app.report.AppLogConfig {
    public static final List<IOaidObserver> OAID_OBSERVERS = new CopyOnWriteArrayList<>();
    public final DefaultNetworkClient client = new DefaultNetworkClient();
    public final MetricRecorder monitor = new MetricRecorder();
    public InitConfig initConfig;
    public boolean logHeaders;
    public boolean eventVerify;
    public String eventVerifyCookie;

    public AppLogUploadConfig(Context context, String appId) {
        super(context, appId);
        client.requestParams = new app.report.RequestParams(this);
    }

    public Object networkClient() {
        return client;
    }

    public InitConfig initConfig() {
        return initConfig;
    }

    public JSONObject header() {
        return header;
    }

    public void setEventVerify(boolean enabled, String cookie) {
        eventVerify = enabled;
        eventVerifyCookie = cookie;
    }

    public MetricRecorder getMonitor() {
        return monitor;
    }

    /** Tells observer the OAID once it is known: at once when OaidInfo already holds it, else when it loads. */
    public void registerOaidObserver(IOaidObserver observer) {
        OAID_OBSERVERS.add(observer);
        Object id = OaidInfo.apiMap == null ? null : OaidInfo.apiMap.get("id");
        if (id != null) {
            observer.onOaidLoaded(new IOaidObserver.Oaid(id.toString()));
        }
    }
}
