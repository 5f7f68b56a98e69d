package crashsettings;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

/** Crash settings from the server config JSON; aids listed in disabledNativeAids get no native crash data. */
public final class CrashSettings {
    public static volatile JSONObject config = new JSONObject();
    public static final Set<String> disabledNativeAids = new HashSet<>();

    public static boolean isLooperMonitorDisabled() {
        return getInt("custom_event_settings", "npth_simple_setting", "disable_looper_monitor") == 1;
    }

    /** The int at the given key path, 0 when absent. */
    public static int getInt(String... path) {
        JSONObject node = config;
        for (int i = 0; i < path.length - 1 && node != null; i++) {
            node = node.optJSONObject(path[i]);
        }
        return node == null ? 0 : node.optInt(path[path.length - 1], 0);
    }

    public static boolean isNativeCrashEnabled(String aid) {
        return !disabledNativeAids.contains(aid);
    }
}
