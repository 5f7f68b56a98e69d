package app.report;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One named part of the device header; fillJson writes it into the header.
 */
public abstract class BaseParam {
    public final boolean optional;
    public final boolean persistent;

    public BaseParam(boolean optional, boolean persistent) {
        this.optional = optional;
        this.persistent = persistent;
    }

    public abstract String getName();

    public abstract boolean fillJson(JSONObject object) throws JSONException;
}
