package report;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** A metric the SDK reports about itself: its name, code, category, keys, tags and version, and its error details. */
public interface ReportSink {
    void fillErrorInfo(JSONObject params) throws JSONException;

    String getEventName();

    int getCode();

    List getKeys();

    String getCategory();

    List getTags();

    Object getVersion();

    JSONObject toJson();
}
