package thinkingdata.config;

import android.content.SharedPreferences;

import cn.thinkingdata.core.sp.SharedPreferencesStorage;

import java.util.concurrent.Future;

public final class IntStorage extends SharedPreferencesStorage {
    public final int type;
    public final int defaultValue;

    /**
     * The default comes before the type in the arguments. Type 1 uses key flushInterval and any
     * other type uses flushBulkSize.
     */
    public IntStorage(Future<SharedPreferences> config, int defaultValue, int type) {
        super(config, type != 1 ? "flushBulkSize" : "flushInterval");
        this.type = type;
        this.defaultValue = defaultValue;
    }

    @Override
    public void load(SharedPreferences sharedPreferences) {
        // Both branches read the same way. An absent key yields the constructor default, for
        // example 15000 for the interval store.
        switch (type) {
            case 0:
                data = sharedPreferences.getInt(storageKey, defaultValue);
                break;
            case 1:
            default:
                data = sharedPreferences.getInt(storageKey, defaultValue);
                break;
        }
    }

    @Override
    public void save(SharedPreferences.Editor editor, Object obj) {
        switch (type) {
            case 0:
                saveInt(editor, (Integer) obj);
                break;
            case 1:
            default:
                saveInt(editor, (Integer) obj);
                break;
        }
    }

    /**
     * apply() updates memory at once and writes to disk in the background, so a process death
     * before the write can lose the value.
     */
    private void saveInt(SharedPreferences.Editor editor, Integer num) {
        switch (type) {
            case 0:
            case 1:
            default:
                // A null Integer throws on unboxing here, and nothing is written.
                editor.putInt(storageKey, num);
                editor.apply();
                break;
        }
    }
}
