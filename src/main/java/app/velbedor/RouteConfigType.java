/*
 * Backup strategy whose type chooses its kind. getName maps 0, 1 and 2 to patch, plugin and route,
 * and any other value to abtest. checkConfig parses the helper's state string as JSON and lets a
 * JSONException propagate. Only the route type also needs a non-empty "schema" value: when it is
 * missing, an error is reported and true is returned. Every other outcome returns false.
 */
package app.velbedor;

import android.text.TextUtils;

import crashreport.CrashBusHelper;

import org.json.JSONException;
import org.json.JSONObject;

public final class RouteConfigType extends BackupStrategy {
    public final int type;

    /**
     * The no-argument constructor builds the route strategy.
     */
    public RouteConfigType() {
        this.type = 2;
    }

    @Override
    public final String getName() {
        switch (this.type) {
            case 0: {
                return "patch";
            }
            case 1: {
                return "plugin";
            }
            case 2: {
                return "route";
            }
        }
        return "abtest";
    }

    @Override
    public final boolean checkConfig(CrashBusHelper crashBusHelper) throws JSONException {
        switch (this.type) {
            default: {
                new JSONObject((String) crashBusHelper.state);
                return false;
            }
            case 2: {
                if (TextUtils.isEmpty(new JSONObject((String) crashBusHelper.state).optString("schema"))) {
                    BackupStrategy.reportError("路由scheme为空", crashBusHelper);
                    return true;
                }
                return false;
            }
            case 1: {
                new JSONObject((String) crashBusHelper.state);
                return false;
            }
            case 0: {
                new JSONObject((String) crashBusHelper.state);
            }
        }
        return false;
    }

    public RouteConfigType(int type) {
        this.type = type;
    }
}
