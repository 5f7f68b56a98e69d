// Stand-in for the APM applog SDK's AppLog: whether payloads are gzipped and encrypted, the ids of
// each instance (by app id), and the network client that posts bytes.
package com.apm.applog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AppLog {
    public static boolean encryptAndCompress = true;
    private static final Map<String, AppLog> instances = new ConcurrentHashMap<>();
    private static final NetClient netClient = new NetClient();

    public volatile String userUniqueID;
    public volatile String ssid;
    public volatile String abSdkVersion;

    public static boolean getEncryptAndCompress() {
        return encryptAndCompress;
    }

    public static AppLog getInstance(String appId) {
        return instances.computeIfAbsent(String.valueOf(appId), id -> new AppLog());
    }

    public static NetClient getNetClient() {
        return netClient;
    }

    public String getUserUniqueID() {
        return userUniqueID;
    }

    public String getSsid() {
        return ssid;
    }

    public String getAbSdkVersion() {
        return abSdkVersion;
    }

    /** Posts bytes with the given headers; answers the body, and throws on a status other than 2xx. */
    public static final class NetClient {
        public byte[] h(String url, Map<String, String> headers, byte[] body) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
                int code = connection.getResponseCode();
                if (code / 100 != 2) {
                    throw new IOException("HTTP " + code);
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        bytes.write(buf, 0, n);
                    }
                }
                return bytes.toByteArray();
            } finally {
                connection.disconnect();
            }
        }
    }
}
