package stat;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import app.device.DeviceUtils;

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
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != 200) {
                return null;
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    answer.write(buf, 0, n);
                }
            }
            return answer.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
