package crashdata;

import org.json.JSONObject;

/** Writes one log record. */
public interface LogWriter {
    void write(JSONObject object);
}
