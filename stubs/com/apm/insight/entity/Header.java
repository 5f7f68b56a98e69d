// Stand-in for APM insight's report Header: the device and app fields sent with each crash report.
package com.apm.insight.entity;

import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.apm.insight.InsightGlobals;

import org.json.JSONException;
import org.json.JSONObject;

public final class Header {
    public final JSONObject a = new JSONObject();

    /** A new header with the OS fields. */
    public static Header a() {
        Header header = new Header();
        header.put("os", "Android");
        header.put("os_version", Build.VERSION.RELEASE);
        header.put("os_api", Build.VERSION.SDK_INT);
        return header;
    }

    /** A new header for a crash at the given time. */
    public static Header b(long crashTime) {
        Header header = a();
        header.put("crash_time", crashTime);
        return header;
    }

    /** The runtime fields: process id and the time the header was built. */
    public static void addRuntimeHeader(JSONObject json) {
        try {
            json.put("pid", Process.myPid());
            json.put("header_time", System.currentTimeMillis());
        } catch (JSONException ignored) {
        }
    }

    /** Device model fields. */
    public void h() {
        put("device_model", Build.MODEL);
        put("device_brand", Build.BRAND);
        put("device_manufacturer", Build.MANUFACTURER);
    }

    /** App package fields, from the SDK's context. */
    public void j() {
        Context context = InsightGlobals.context;
        if (context != null) {
            put("package", context.getPackageName());
        }
    }

    /** Device id field. */
    public void k() {
        put("device_id", InsightGlobals.deviceId().getId());
    }

    /** Marks the header complete. */
    public static void f(Header header) {
        header.put("header_complete", true);
    }

    private void put(String key, Object value) {
        try {
            a.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}
