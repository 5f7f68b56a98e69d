package thinkingdata.config;

import android.content.SharedPreferences;

import cn.thinkingdata.core.sp.SharedPreferencesStorage;

import e0.RandomDeviceIds;

import java.util.UUID;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type selects the key, the default value and the stored format. Type 2 is a long, types 0, 4
 * and 5 are booleans, type 6 is a string, type 9 is JSON text and type 8 is an int. Other types
 * use the base class.
 */
public final class TypedStorage extends SharedPreferencesStorage {
    public final int storageType;

    public TypedStorage(Future<SharedPreferences> config, int type) {
        super(config, storageKeyFor(type));
        storageType = type;
    }

    public TypedStorage(Future<SharedPreferences> config, String token) {
        super(config, token + "_lastInstallTime");
        storageType = 2;
    }

    /**
     * Types 0 and 2 and any unlisted value all fall through to "enableFlag". Two such stores on
     * the same preferences would therefore share one key.
     */
    private static String storageKeyFor(int type) {
        if (type == 1) {
            return "identifyID";
        }
        if (type == 3) {
            return "loginID";
        }
        if (type == 4) {
            return "optOutFlag";
        }
        if (type == 5) {
            return "pausePostFlag";
        }
        if (type == 6) {
            return "randomDeviceID";
        }
        if (type == 7) {
            return "randomID";
        }
        if (type == 8) {
            return "sessionId";
        }
        if (type != 9) {
            return "enableFlag";
        }
        return "superProperties";
    }

    @Override
    public Object create() {
        // Types 2, 6, 7 and 9 have their own defaults: 0L, RandomDeviceIds.newId(), a new random UUID
        // string and an empty JSON object. A new UUID is generated on each call.
        switch (storageType) {
            case 2:
                return 0L;
            case 6:
                return RandomDeviceIds.newId();
            case 7:
                return UUID.randomUUID().toString();
            case 9:
                return new JSONObject();
            default:
                return super.create();
        }
    }

    @Override
    public void load(SharedPreferences sharedPreferences) {
        switch (storageType) {
            // A missing type 0 value reads as true, while types 4 and 5 read as false.
            case 0:
                data = sharedPreferences.getBoolean(storageKey, true);
                break;
            case 2:
                data = sharedPreferences.getLong(storageKey, 0L);
                break;
            case 4:
                data = sharedPreferences.getBoolean(storageKey, false);
                break;
            case 5:
                data = sharedPreferences.getBoolean(storageKey, false);
                break;
            case 6:
                // A missing value reads as an empty string, not null.
                data = sharedPreferences.getString(storageKey, "");
                break;
            case 8:
                data = sharedPreferences.getInt(storageKey, 0);
                break;
            case 9:
                String obj = sharedPreferences.getString(storageKey, null);
                // Absent JSON is replaced through put() with an empty object instead of being left
                // unset.
                if (obj == null) {
                    put(new JSONObject());
                } else {
                    try {
                        data = new JSONObject(obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                super.load(sharedPreferences);
                break;
        }
    }

    @Override
    public void save(SharedPreferences.Editor editor, Object obj) {
        switch (storageType) {
            case 0:
                saveBoolean(editor, (Boolean) obj);
                break;
            case 2:
                // The casts assume the value matches the store type. A null Long, Integer or
                // Boolean throws on unboxing before anything is written.
                editor.putLong(storageKey, (Long) obj);
                editor.apply();
                break;
            case 4:
                saveBoolean(editor, (Boolean) obj);
                break;
            case 5:
                saveBoolean(editor, (Boolean) obj);
                break;
            case 6:
                editor.putString(storageKey, (String) obj);
                editor.apply();
                break;
            case 8:
                editor.putInt(storageKey, (Integer) obj);
                editor.apply();
                break;
            case 9:
                JSONObject jSONObject = (JSONObject) obj;
                // A null object stores a null string, which SharedPreferences treats as removing
                // the key.
                editor.putString(storageKey, jSONObject == null ? null : jSONObject.toString());
                editor.apply();
                break;
            default:
                super.save(editor, obj);
                break;
        }
    }

    /**
     * Every type takes the same path, so the case labels do not change the result.
     */
    public void saveBoolean(SharedPreferences.Editor editor, Boolean bool) {
        switch (storageType) {
            case 0:
            case 4:
            default:
                editor.putBoolean(storageKey, bool);
                editor.apply();
                break;
        }
    }
}
