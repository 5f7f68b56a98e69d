package thinkingdata.config;

import android.content.Context;

import cn.thinkingdata.core.sp.AbstractStoragePlugin;
import cn.thinkingdata.core.sp.SharedPreferencesStorage;

public final class ConfigStoragePlugin extends AbstractStoragePlugin {
    public IntStorage flushIntervalStorage;
    public IntStorage flushBulkSizeStorage;

    public ConfigStoragePlugin(Context context, String token) {
        // Each token gets its own preferences name, so settings for different tokens stay apart.
        super(context, "cn.thinkingdata.android.config_" + token);
    }

    @Override
    public void createStorage(Context context) {
        // Defaults: 15000 for the flush interval, 20 for the bulk size.
        flushIntervalStorage = new IntStorage(storedSharedPrefs, 15000, 1);
        flushBulkSizeStorage = new IntStorage(storedSharedPrefs, 20, 0);
    }

    @Override
    public SharedPreferencesStorage getSharePreferenceStorage(int type) {
        // Lookup codes are not IntStorage types. Code 1 returns the bulk-size store (IntStorage
        // type 0) and code 2 the interval store. Anything else returns null.
        if (type == 1) {
            return flushBulkSizeStorage;
        }
        if (type != 2) {
            return null;
        }
        return flushIntervalStorage;
    }
}
