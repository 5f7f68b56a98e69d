/*
 * Lazily opens the content SDK's private "ttdp_default" preferences file once, then reads and
 * writes int values in it.
 */
package com.bytedance.sdk.dp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.dp.DPSdk;

/** The content SDK's preferences file. */
public final class PrefsHelper {
    /**
     * volatile for double-checked locking, so only one helper is ever built.
     */
    private static volatile PrefsHelper instance;
    private final SharedPreferences prefs;

    private PrefsHelper(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static PrefsHelper getDefault() {
        if (instance == null) {
            synchronized (PrefsHelper.class) {
                if (instance == null) {
                    instance = new PrefsHelper(DPSdk.getContext().getSharedPreferences("ttdp_default", Context.MODE_PRIVATE));
                }
            }
        }
        return instance;
    }

    public int getInt(String key, int defValue) {
        // defValue comes back when the key is missing; a non-int value stored under the key throws
        // ClassCastException.
        return prefs.getInt(key, defValue);
    }

    public void put(String key, int value) {
        // apply updates memory at once and writes the file in the background.
        prefs.edit().putInt(key, value).apply();
    }
}
