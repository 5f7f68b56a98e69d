package device.identity;

import monitor.CrashCatcher;
import tracker.AppConfig;

/** A device-id source of one kind. */
public class DeviceIdProvider {
    public final int kind;

    public DeviceIdProvider(int kind) {
        this.kind = kind;
    }

    public static void handleException(String tag, Throwable t) {
        CrashCatcher.report(tag, t);
    }

    public boolean isAutoTrackEventEnabled(AppConfig config) {
        return config.autoTrackEventEnabled;
    }
}
