package app.report;

import android.content.Context;

import org.json.JSONObject;

import app.crypto.Encryptor;
import app.log.LogManager;

/**
 * Configuration of one applog instance: its context and app id, whether requests are encrypted,
 * the request header whose values fill the common parameters, and the ad-id switches.
 */
public class AppConfig2 {
    public Context context;
    public String appId;
    public boolean encrypt;
    public JSONObject header = new JSONObject();
    public final LogManager logger = LogManager.instance;
    public final EncryptorConfig encryptorConfig = new EncryptorConfig();
    public boolean gaidEnabled;
    public boolean oaidEnabled;
    public String googleAid;

    public AppConfig2(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    /**
     * The header's value for key when it has the given type, else defValue.
     */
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

    /**
     * The encryptor set for this instance; none means the library default.
     */
    public static final class EncryptorConfig {
        public Encryptor encryptor;

        public Encryptor getEncryptor() {
            return encryptor;
        }
    }
}
