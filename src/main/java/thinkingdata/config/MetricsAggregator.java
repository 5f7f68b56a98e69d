/*
 * Keeps per-token identity values in a SharedPreferences file whose name ends with the token, so
 * each token has its own file. createStorage builds four TypedStorage wrappers over the inherited
 * storedSharedPrefs. getSharePreferenceStorage maps slot numbers to those wrappers.
 */
package thinkingdata.config;

import android.content.Context;

import cn.thinkingdata.core.sp.AbstractStoragePlugin;
import cn.thinkingdata.core.sp.SharedPreferencesStorage;

/** Per-token identity store: slot 3 login id, 5 distinct id, 6 enable flag, 10 super properties. */
public final class MetricsAggregator extends AbstractStoragePlugin {
    public TypedStorage loginIdStorage;
    public TypedStorage distinctIdStorage;
    public TypedStorage enableFlagStorage;
    public TypedStorage superPropertiesStorage;

    public MetricsAggregator(Context context, String token) {
        super(context, "com.thinkingdata.analyse_" + token);
    }

    @Override
    public void createStorage(Context context) {
        // The TypedStorage type arguments (3, 1, 0, 9) differ from the slot numbers that
        // getSharePreferenceStorage answers to (3, 5, 6, 10).
        loginIdStorage = new TypedStorage(storedSharedPrefs, 3);
        distinctIdStorage = new TypedStorage(storedSharedPrefs, 1);
        enableFlagStorage = new TypedStorage(storedSharedPrefs, 0);
        superPropertiesStorage = new TypedStorage(storedSharedPrefs, 9);
    }

    @Override
    public SharedPreferencesStorage getSharePreferenceStorage(int type) {
        // Any slot other than 3, 5, 6 or 10 gives null, and so does every slot before
        // createStorage has run.
        switch (type) {
            case 3:
                return loginIdStorage;
            case 5:
                return distinctIdStorage;
            case 6:
                return enableFlagStorage;
            case 10:
                return superPropertiesStorage;
            default:
                return null;
        }
    }
}
