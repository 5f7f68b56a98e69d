package app.report;

import java.util.Map;

/** Hears the OAID model (as a map) whenever it changes. */
public interface OaidChangeListener {
    void onOaidChanged(Map map);
}
