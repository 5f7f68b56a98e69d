package stat;

import android.content.Context;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import app.device.DeviceUtils;
import monitor.DefaultNetworkClient;
import com.bytedance.applog.network.RangersHttpException;

/** Posts one stored stat record to the stat server (mode 2 platform, 3 app). */
public class StatSender {
    /** The stat server: a setting, pointed at this machine. */
    public static String url = "http://127.0.0.1:8083/stat";
    public final int mode;

    public StatSender(int mode) {
        this.mode = mode;
    }

    /** The server's answer, or null when the record is missing or the server did not answer 200. */
    public Object sendStat(Object extra, Context context, String name) throws Exception {
        String data = DeviceUtils.getRecord(context, name);
        if (data == null) {
            return null;
        }
        JSONObject body = new JSONObject().put("name", name).put("mode", mode).put("data", data);
        try {
            return new String(new DefaultNetworkClient().post((byte) 1, url, body, null, (byte) 0, false), StandardCharsets.UTF_8);
        } catch (RangersHttpException e) {
            return null;
        }
    }
}
