// Stand-in for Honor's ads-identifier SDK: one advertising id per device, kept in its own preferences; limit is the user's opt-out.
package com.hihonor.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class AdvertisingIdClient {

    public static final class Info {
        public String id;
        public boolean isLimit;
    }

    public static Info getAdvertisingIdInfo(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("honor_ads_identifier", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).apply();
        }
        Info info = new Info();
        info.isLimit = prefs.getBoolean("limit", false);
        info.id = info.isLimit ? "00000000-0000-0000-0000-000000000000" : id;
        return info;
    }
}
