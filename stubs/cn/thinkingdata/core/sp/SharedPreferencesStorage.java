// Stand-in for ThinkingData core's one-key SharedPreferences store: loads once, creates a default when empty.
package cn.thinkingdata.core.sp;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

public class SharedPreferencesStorage {
    protected Object data;
    protected final String storageKey;
    private final Future<SharedPreferences> prefs;
    private boolean loaded;

    public SharedPreferencesStorage(Future<SharedPreferences> prefs, String storageKey) {
        this.prefs = prefs;
        this.storageKey = storageKey;
    }

    public Object create() {
        return null;
    }

    public void load(SharedPreferences sharedPreferences) {
        data = sharedPreferences.getString(storageKey, null);
    }

    public void save(SharedPreferences.Editor editor, Object obj) {
        editor.putString(storageKey, (String) obj);
        editor.apply();
    }

    public synchronized void put(Object obj) {
        data = obj;
        loaded = true;
        save(prefs().edit(), obj);
    }

    public synchronized Object get() {
        if (!loaded) {
            loaded = true;
            load(prefs());
        }
        if (data == null) {
            Object value = create();
            if (value != null) {
                put(value);
            }
        }
        return data;
    }

    private SharedPreferences prefs() {
        try {
            return prefs.get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
