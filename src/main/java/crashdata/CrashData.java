/*
 * Holds one crash report as a JSON object. create fills crash_time, the stack trace text and, when
 * a context is given, the package name. put stores further values and drops any the JSON rejects.
 */
package crashdata;

import android.content.Context;
import android.util.Log;

import com.apm.insight.entity.Header;

import org.json.JSONException;
import org.json.JSONObject;

/** The JSON body of one crash report. */
public class CrashData {
    public final JSONObject json = new JSONObject();

    /** A report of the throwable t, caught at crashTime. */
    public static CrashData create(long crashTime, Context context, Throwable t) {
        CrashData data = new CrashData();
        data.put("crash_time", crashTime);
        data.put("data", Log.getStackTraceString(t));
        if (context != null) {
            data.put("package", context.getPackageName());
        }
        return data;
    }

    public void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public void setHeader(Header header) {
        // A later call replaces the stored header.
        put("header", header.a);
    }
}
