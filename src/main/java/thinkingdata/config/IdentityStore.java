package thinkingdata.config;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Each lock guards one group of keys. getOrCreateDistinctId and clearDistinctId share
 * deviceIdLock, so a clear cannot interleave with the handover.
 */
public final class IdentityStore {
    public final MetricsAggregator storage;
    public final Object deviceIdLock = new Object();
    public final Object loginLock = new Object();
    public final Object superPropertiesLock = new Object();

    public IdentityStore(Context context, String token) {
        this.storage = new MetricsAggregator(context, token);
    }

    // When asked to, an empty value is taken over from the shared store, which is then cleared.
    public String getOrCreateDistinctId(Context context, boolean enableRandomId) {
        synchronized (deviceIdLock) {
            String distinctId = (String) storage.get(5);
            // The shared store is consulted only when the local value is empty and random ids are
            // enabled. Otherwise the empty value is returned as is.
            if (TextUtils.isEmpty(distinctId) && enableRandomId) {
                distinctId = ThinkingDataInstance.getInstance(context).getDistinctId();
                if (!TextUtils.isEmpty(distinctId)) {
                    storage.save(5, distinctId);
                    // Cleared only after the local save, so the shared value moves here once and a
                    // later call finds it locally.
                    ThinkingDataInstance.getInstance(context).clearDistinctId();
                }
            }
            return distinctId;
        }
    }

    public void setEnableFlag(boolean enabled) {
        // Written without any of the locks, unlike the other writes.
        storage.save(6, enabled);
    }

    public void clearSuperProperties() {
        synchronized (superPropertiesLock) {
            storage.save(10, new JSONObject());
        }
    }

    public void clearLoginId() {
        synchronized (loginLock) {
            storage.save(3, null);
        }
    }

    public void clearDistinctId() {
        synchronized (deviceIdLock) {
            storage.save(5, null);
        }
    }
}
