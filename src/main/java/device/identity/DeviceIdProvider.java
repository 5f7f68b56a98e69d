package device.identity;

import cn.thinkingdata.analytics.TDAnalytics;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import monitor.CrashCatcher;
import tracker.AppConfig;

/** A device-id source of one kind. */
public class DeviceIdProvider {
    public final int kind;

    public DeviceIdProvider(int kind) {
        this.kind = kind;
    }

    public DeviceIdProvider(int kind, int flags) {
        this(kind);
    }

    /** A crash log the analytics SDK left: its text is tracked as "ta_app_crash" and the file deleted. */
    public void onFile(File file) {
        try {
            String reason = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            TDAnalytics.track("ta_app_crash", new JSONObject().put("#app_crashed_reason", reason));
        } catch (Exception e) {
            handleException("NPTH_CATCH", e);
        }
        file.delete();
    }

    public static void handleException(String tag, Throwable t) {
        CrashCatcher.report(tag, t);
    }

    public boolean isAutoTrackEventEnabled(AppConfig config) {
        return config.autoTrackEventEnabled;
    }
}
