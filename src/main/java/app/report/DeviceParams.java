package app.report;

import android.content.SharedPreferences;

/**
 * What device-id parameters read: the instance configuration and the instance's preferences.
 */
public class DeviceParams {
    public final AppLogConfig provider;
    public final SharedPreferences prefs;
    /** Set when the instance is stopped: nothing more is fetched or sent. */
    public volatile boolean stopped;
    public com.bytedance.applog.InitConfig initConfig;

    public DeviceParams(AppLogConfig provider, SharedPreferences prefs) {
        this.provider = provider;
        this.prefs = prefs;
    }

    public boolean isOaidEnabled() {
        return provider.oaidEnabled;
    }
}
