package app.report;

import android.content.Context;

import org.json.JSONObject;

import app.crypto.Encryptor;
import app.device.DeviceUtils;
import app.log.LogManager;
import monitor.DefaultNetworkClient;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

/**
 * Configuration of one applog instance: its context and app id, whether requests are encrypted,
 * the request header whose values fill the common parameters, and the ad-id switches.
 */
public class AppLogConfig {
    public Context context;
    public String appId;
    public boolean encrypt;
    public JSONObject header = new JSONObject();
    public final LogManager logger = LogManager.instance;
    public final EncryptorConfig encryptorConfig = new EncryptorConfig();
    public boolean gaidEnabled;
    public boolean oaidEnabled;
    public String googleAid;
    /** The settings URL: a setting, pointed at this machine. */
    public String configUrl = "http://127.0.0.1:8081/service/2/log_settings/";
    /** The settings the server last answered; null until a fetch succeeds. */
    public JSONObject config;
    /** The API names the server blocks for this instance (such as "getConfig"). */
    public final Set<String> blockedApis = new HashSet<>();
    public final Manager manager = new Manager();
    public boolean privacyMode;
    public DetailConfig detailConfig;
    public final ProcessInfo processInfo = new ProcessInfo();
    public final java.util.List<CustomEvent> received = new java.util.ArrayList<>();

    public AppLogConfig(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    /**
     * The header's value for key when it has the given type, else defValue.
     */
    public String getAppId() {
        return appId;
    }

    /** The installed version name; null when the package cannot be read. */
    public String getVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    public int getVersionCode() {
        return DeviceUtils.getVersionCode(context);
    }

    public boolean isBlocked(String api) {
        return blockedApis.contains(api);
    }

    /** Posts the header to the settings URL; the answer's "config" object becomes config. A failed fetch is logged and changes nothing. */
    public void fetchConfig() {
        try {
            JSONObject body = new JSONObject().put("header", header);
            byte[] answer = new DefaultNetworkClient().post((byte) 1, configUrl, body, null, (byte) 0, false);
            config = new JSONObject(new String(answer, StandardCharsets.UTF_8)).getJSONObject("config");
        } catch (Exception e) {
            logger.warn(0, e, "Fetch config failed");
        }
    }

    public Object getValue(String key, Object defValue, Class<?> type) {
        Object value = header != null ? header.opt(key) : null;
        return value != null && (type == null || type.isInstance(value)) ? value : defValue;
    }

    public EncryptorConfig getEncryptorConfig() {
        return encryptorConfig;
    }

    public boolean isGaidEnabled() {
        return gaidEnabled;
    }

    public String getGoogleAid() {
        return googleAid;
    }

    /** Takes a queued event. */
    public synchronized void receive(CustomEvent event) {
        received.add(event);
    }

    /** Hands the events taken so far on ("event_flush") and forgets them. */
    public synchronized void flush() {
        java.util.List<CustomEvent> events = new java.util.ArrayList<>(received);
        received.clear();
        app.device.DeviceUtils.postEvent("event_flush", events);
    }

    /** Whether detailed device information may be collected. */
    public static final class DetailConfig {
        public boolean restricted;
    }

    public final class ProcessInfo {
        /** This runs in the app's main process (the one named after the package). */
        public boolean isMainProcess() {
            return context.getPackageName().equals(android.app.Application.getProcessName());
        }
    }

    /**
     * The encryptor set for this instance; none means the library default.
     */
    public static final class EncryptorConfig {
        public Encryptor encryptor;

        public Encryptor getEncryptor() {
            return encryptor;
        }
    }

    /** The instance's device parameters once they are loaded. */
    public static final class Manager {
        public DeviceParams params;
    }
}
