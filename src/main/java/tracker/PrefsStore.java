/*
 * Writes every entry of a string map into a private SharedPreferences file under one editor.
 */
package tracker;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/** Writes string maps into SharedPreferences files. */
public final class PrefsStore {
    public static void saveMap(Context context, String name, Map<String, String> map) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        // Keys already in the file but not in the map are kept; keys in the map are overwritten.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        // apply commits in memory at once and writes to disk in the background, without reporting
        // failure.
        editor.apply();
    }
}
