/*
 * Holds process-wide static state shared across callers: one extra-info JSON object, an empty
 * parameter map, the application reference, a single HTTP service instance, and enabled and
 * initialized flags.
 */
package app.velbedor;

import android.app.Application;

import com.bytedance.csj.apm.net.DefaultHttpServiceImpl;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

public abstract class ApmGlobals {
    public static final JSONObject extraInfo = new JSONObject();
    public static Map emptyParams = Collections.emptyMap();
    public static Application application = null;
    public static final DefaultHttpServiceImpl httpService = new DefaultHttpServiceImpl();
    public static boolean enabled = false;
    public static boolean initialized;
}
