package report;

import android.content.SharedPreferences;

import java.util.Collections;
import java.util.Set;

/** An AppLog instance's server settings, kept in its preferences, and the event names the server blocks. */
public final class ConfigHolder {
    public final app.report.AppLogConfig appLog;
    public final SharedPreferences prefs;
    public Set<String> blockedEvents = Collections.emptySet();

    public ConfigHolder(app.report.AppLogConfig appLog, SharedPreferences prefs) {
        this.appLog = appLog;
        this.prefs = prefs;
    }
}
