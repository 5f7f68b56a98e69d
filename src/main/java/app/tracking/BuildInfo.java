/*
 * Finds the app's generated BuildConfig class from the package name and writes the OS and device
 * fields of a crash header into a JSON object; both methods swallow their failures, so a missing
 * class gives null and a failed write leaves the header partly filled.
 */
package app.tracking;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.Field;

import org.json.JSONObject;

/** The app's BuildConfig (looked up by package name) and the common device fields of a crash header. */
public final class BuildInfo {
    public static Field versionNameField;
    public static Field versionCodeField;

    public static Class<?> buildConfigClass(Context context) {
        try {
            // For package a.b this loads a.b.BuildConfig; any Throwable from the lookup becomes
            // null.
            return Class.forName(context.getPackageName() + ".BuildConfig");
        } catch (Throwable t) {
            return null;
        }
    }

    public static void appendCommonInfo(Context context, JSONObject json) {
        // One try covers every put, so a JSONException stops the remaining keys from being
        // written.
        try {
            json.put("os", "Android");
            json.put("os_version", Build.VERSION.RELEASE);
            json.put("os_api", Build.VERSION.SDK_INT);
            json.put("device_model", Build.MODEL);
            json.put("device_brand", Build.BRAND);
            json.put("device_manufacturer", Build.MANUFACTURER);
            // Only package needs the context; the other fields come from Build, so a null context
            // still gets them.
            if (context != null) {
                json.put("package", context.getPackageName());
            }
        } catch (Exception ignored) {
        }
    }
}
