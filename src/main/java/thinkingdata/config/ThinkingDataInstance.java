package thinkingdata.config;

import android.content.Context;

public final class ThinkingDataInstance {
    public static final Object instanceLock = new Object();
    public static final Object storageLock = new Object();
    public static ThinkingDataInstance instance;

    public final SharedPrefsStoragePlugin storagePlugin;

    public ThinkingDataInstance(Context context) {
        // Always built with one fixed name, so every caller shares this store regardless of token.
        storagePlugin = new SharedPrefsStoragePlugin(context, "com.thinkingdata.analyse");
    }

    /**
     * Creation locks on the class, not instanceLock. The first caller's Context is kept and later
     * Contexts are ignored.
     */
    public static ThinkingDataInstance getInstance(Context context) {
        if (instance == null) {
            synchronized (ThinkingDataInstance.class) {
                if (instance == null) {
                    instance = new ThinkingDataInstance(context);
                }
            }
        }
        return instance;
    }

    public String getDistinctId() {
        synchronized (storageLock) {
            // In SharedPrefsStoragePlugin, code 5 maps to loginIdStorage.
            return (String) storagePlugin.get(5);
        }
    }

    public void clearDistinctId() {
        synchronized (storageLock) {
            storagePlugin.save(5, null);
        }
    }
}
