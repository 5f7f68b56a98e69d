package app.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import java.net.URL;

import metrics.MetricEvent;
import metrics.MetricRecorder;

/**
 * Network facts for request parameters.
 */
public final class NetworkUtils {
    /** Records a finished request's duration in ms (from its elapsed-realtime start) in the monitor. */
    public static void recordResponse(MetricRecorder monitor, URL url, long start, int code, String message) {
        monitor.record(new MetricEvent(SystemClock.elapsedRealtime() - start, code));
    }

    /** Whether the crash SDK's app context has a connected network; false before the SDK has a context. */
    public static boolean isAvailable() {
        Context context = com.apm.insight.InsightGlobals.context;
        return context != null && !getAccessType(context, false).isEmpty();
    }

    /**
     * Fills each "%s" of template with the next argument; arguments left over are appended in
     * square brackets.
     */
    public static String formatMessage(String template, Object... args) {
        String text = String.valueOf(template);
        if (args == null) {
            args = new Object[]{"(Object[])null"};
        }
        StringBuilder sb = new StringBuilder(text.length() + 16 * args.length);
        int from = 0;
        int i = 0;
        while (i < args.length) {
            int at = text.indexOf("%s", from);
            if (at == -1) {
                break;
            }
            sb.append(text, from, at).append(args[i++]);
            from = at + 2;
        }
        sb.append(text, from, text.length());
        if (i < args.length) {
            sb.append(" [").append(args[i++]);
            while (i < args.length) {
                sb.append(", ").append(args[i++]);
            }
            sb.append(']');
        }
        return sb.toString();
    }

    /**
     * The access type of the active network: "wifi", "2g", "3g", "4g", "5g" or "mobile", or ""
     * with no connected network. mobileDetail false gives "mobile" for every cellular network.
     */
    public static String getAccessType(Context context, boolean mobileDetail) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            if (info.getType() != ConnectivityManager.TYPE_MOBILE || !mobileDetail) {
                return "mobile";
            }
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return "2g";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4g";
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5g";
                default:
                    return "3g";
            }
        } catch (Exception e) {
            return "";
        }
    }

    /** Reports a caught error to the metrics reporter as an "error" metric; none without a reporter. */
    public static void reportError(app.report.MetricsReporter reporter, Throwable t) {
        if (reporter != null) {
            app.report.MetricsPayload metric = new app.report.MetricsPayload();
            metric.params = new org.json.JSONObject();
            try {
                metric.params.put("error", String.valueOf(t));
            } catch (org.json.JSONException ignored) {
            }
            reporter.report(metric);
        }
    }
}
