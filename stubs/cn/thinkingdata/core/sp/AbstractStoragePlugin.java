// Stand-in for ThinkingData core's storage plugin base: one SharedPreferences file, stores looked up by int code.
package cn.thinkingdata.core.sp;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public abstract class AbstractStoragePlugin {
    protected final Future<SharedPreferences> storedSharedPrefs;

    public AbstractStoragePlugin(Context context, String name) {
        FutureTask<SharedPreferences> task = new FutureTask<>(() -> context.getSharedPreferences(name, Context.MODE_PRIVATE));
        task.run();
        storedSharedPrefs = task;
        createStorage(context);
    }

    public abstract void createStorage(Context context);

    public abstract SharedPreferencesStorage getSharePreferenceStorage(int type);

    public Object get(int type) {
        SharedPreferencesStorage storage = getSharePreferenceStorage(type);
        return storage == null ? null : storage.get();
    }

    public void save(int type, Object value) {
        SharedPreferencesStorage storage = getSharePreferenceStorage(type);
        if (storage != null) {
            storage.put(value);
        }
    }
}
