package thinkingdata.config;

import android.content.Context;

import cn.thinkingdata.core.sp.AbstractStoragePlugin;
import cn.thinkingdata.core.sp.SharedPreferencesStorage;
import cn.thinkingdata.core.utils.ProcessUtil;

import e0.RandomDeviceIds;

public final class SharedPrefsStoragePlugin extends AbstractStoragePlugin {
    public TypedStorage randomIdStorage;
    public TypedStorage loginIdStorage;
    public TypedStorage processNameStorage;
    public TypedStorage randomDeviceIdStorage;

    public SharedPrefsStoragePlugin(Context context, String token) {
        super(context, token);
    }

    @Override
    public void createStorage(Context context) {
        // Field names do not match keys by position. Type 7 gives key randomID, type 3 loginID and
        // type 6 randomDeviceID.
        randomIdStorage = new TypedStorage(storedSharedPrefs, 7);
        loginIdStorage = new TypedStorage(storedSharedPrefs, 3);
        // Only read; the value itself is not used.
        int initValue = RandomDeviceIds.created;
        // The String constructor makes a type 2 store keyed by the process name plus
        // "_lastInstallTime", holding a long that defaults to 0. On lookup failure the key is just
        // "_lastInstallTime".
        processNameStorage = new TypedStorage(storedSharedPrefs, getCurrentProcessName(context));
        randomDeviceIdStorage = new TypedStorage(storedSharedPrefs, 6);
    }

    @Override
    public SharedPreferencesStorage getSharePreferenceStorage(int type) {
        // Lookup codes differ from TypedStorage types. Code 8 gives type 6, code 5 gives type 3,
        // code 9 gives type 7 and code 4 gives the type 2 store. Any other code returns null.
        if (type == 8) {
            return randomDeviceIdStorage;
        }
        if (type == 5) {
            return loginIdStorage;
        }
        if (type == 9) {
            return randomIdStorage;
        }
        if (type != 4) {
            return null;
        }
        return processNameStorage;
    }

    private String getCurrentProcessName(Context context) {
        try {
            return ProcessUtil.getCurrentProcessName(context);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
