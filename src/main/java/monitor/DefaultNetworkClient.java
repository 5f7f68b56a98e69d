/*
 * Performs one blocking HTTP exchange per post call with HttpURLConnection, and separately
 * forwards queries for the main looper's message history to DeviceLogger. post sets 60 s timeouts
 * and the headers, and writes a JSON body only for method 1. Any status other than 200 throws
 * RangersHttpException. Otherwise the whole response is read into memory, gunzipped when the
 * server declares gzip.
 */
package monitor;

import com.bytedance.applog.network.RangersHttpException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

import app.report.RequestParams;
import common.DeviceLogger;

/**
 * AppLog's HTTP client (method 0 GET, 1 POST) and, statically, the main looper's message history
 * kept by DeviceLogger.
 */
public final class DefaultNetworkClient {
    /** Compresses and encrypts a body sent with compress set; none sends it plain. */
    public RequestParams requestParams;

    public static Object historyMessages() {
        return DeviceLogger.historyMessages();
    }

    public static Object currentMessage(long uptime) {
        return DeviceLogger.currentMessage(uptime);
    }

    /** Sends params as JSON (through requestParams when compress is set) and returns the body, gunzipped if sent so; a non-200 status throws. */
    public byte[] post(byte method, String url, JSONObject params, Map<String, String> headers, byte responseType, boolean compress) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(60000);
            connection.setRequestMethod(method == 0 ? "GET" : "POST");
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    // Entries with a null key or value, or an empty key, are skipped and never
                    // passed to setRequestProperty.
                    if (header.getKey() != null && header.getValue() != null && !header.getKey().isEmpty()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
            }
            // Set after the caller's headers, so it replaces any Accept-Encoding they supplied.
            connection.setRequestProperty("Accept-Encoding", "gzip");
            // A GET, or a POST with null params, sends no body; a method value other than 0 or 1
            // is sent as POST but also writes no body.
            if (method == 1 && params != null) {
                connection.setDoOutput(true);
                // Without requestParams the compress flag has no effect, and the JSON goes out as
                // plain UTF-8.
                byte[] body = compress && requestParams != null ? requestParams.compressAndEncrypt(params.toString()) : params.toString().getBytes(StandardCharsets.UTF_8);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = connection.getResponseCode();
            if (code != 200) {
                throw new RangersHttpException(code, connection.getResponseMessage());
            }
            InputStream in = connection.getInputStream();
            // Gzip was requested explicitly, so the body is unwrapped here only when the response
            // declares that encoding.
            if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
                in = new GZIPInputStream(in);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toByteArray();
        } finally {
            // Runs after success and after any exception, including the non-200 throw.
            connection.disconnect();
        }
    }
}
