package crashreport;

import android.content.SharedPreferences;

/** The last OAID model, kept as JSON under the key "oaid". */
public final class OaidStore {
    public final SharedPreferences prefs;

    public OaidStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** The stored model, or null when none is stored. */
    public OaidModel load() {
        String text = prefs.getString("oaid", null);
        return text == null ? null : OaidModel.fromJson(text);
    }

    public OaidModel restore() {
        return load();
    }
}
