package app.velbedor;

import java.util.ArrayList;

import crashreport.CrashBusHelper;

import org.json.JSONException;
import org.json.JSONObject;

public final class MonitorLogType extends BackupStrategy implements ItemSource {
    public MonitorLogType() {
    }

    @Override
    public final String getName() {
        return "monitor_log";
    }

    @Override
    public final boolean checkConfig(CrashBusHelper crashBusHelper) throws JSONException {
        // Only checks that state (the params) parses as JSON: bad JSON throws JSONException, otherwise false,
        // the no-error result.
        new JSONObject((String) crashBusHelper.state);
        return false;
    }

    @Override
    public final ArrayList getItems() {
        return new ArrayList();
    }
}
