/*
 * Wraps one shared target object and, based on an integer mode chosen by the constructor, makes it
 * serve one of many callback roles. These roles are crash-monitor state, JSON summaries of events,
 * configuration and device ids, an HTTP sender for uploads, video callbacks, OAID lookups through
 * a content provider or a binder, Gson contexts and Retrofit conversion. Methods that use target
 * cast it to the type their role expects, so calling a method on an instance built for another
 * role fails with ClassCastException. The singleton and the static session tracker are shared: the
 * Context constructor starts the session read by buildSessionInfo and buildEventsArray, and
 * checkNativeState and updateNativeState read and write the singleton aggregator's crash counter
 * file.
 */
package app.telemetry;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.apm.insight.nativecrash.NativeImpl;
import com.bytedance.applog.network.RangersHttpException;
import com.bytedance.bdtracker.RequestTimeoutException;
import com.bytedance.sdk.openadsdk.mediation.bridge.IMediationCustomizeVideo;
import com.github.gzuliyujiang.oaid.OAIDException;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.internal.bind.TreeTypeAdapter;

import java.util.Optional;

import report.ActionEvent;
import report.AppLogUploadConfig;
import report.BatchEvent;
import report.ConfigHolder;
import report.CustomEvent;
import report.DeviceInfoHolder;
import report.EventSink;
import app.report.FlowUtils;
import app.report.HttpResponse;
import app.report.JsonMetricsPayload;
import report.LaunchEvent;
import app.report.MetricsPayload;
import report.ProfileEvent;
import report.ReportCounter;
import report.ReportSink;
import report.RequestBeginEvent;
import app.report.RequestParams;
import report.TerminateEvent;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.UUID;
import java.util.zip.GZIPInputStream;


import okhttp3.ResponseBody;

import retrofit2.Converter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import common.DefaultState;

import ads.Delegate;
import cache.StateHolder;
import config.ConfigCallback;
import monitor.CrashCatcher;
import app.device.ApmUtil;
import device.DeviceSupport;
import app.device.DeviceUtils;
import app.device.Dimension;
import device.MetricsFormatter;
import app.device.NetworkUtils;
import identity.SupportChecker;
import remote.ipc.IRemoteA;
import remote.ipc.RemoteProxyA;
import remote.ipc.RemoteStubA;
import logging.AppLogger;
import logging.ILogger;
import logging.JsonSerializable;
import logging.LogRecord;
import monitor.MonitorHook;
import npth.util.NpthUtils;
import oaid.CounterConfig;
import oaid.IdProvider;
import oaid.OaidResult;
import remote.OaidService;
import remote.PrimaryRemoteCaller;
import remote.SecondaryRemoteCaller;
import support.AvailabilityChecker;
import app.tracking.EventDispatcher;
import vendor.CoolpadProvider;
import video.VideoListener;

/**
 * Multi-purpose adapter: the mode picks which behaviour the shared target object gets.
 */
public final class TelemetryManager implements IdProvider, MonitorHook, com.apm.insight.c, IMediationCustomizeVideo, VideoListener, JsonSerializable, EventSink, ReportSink, ConfigCallback, SupportChecker, OaidService, JsonSerializationContext, JsonDeserializationContext, Converter {
    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance hands other
     * threads a fully constructed object.
     */
    public static volatile TelemetryManager instance;
    /**
     * Session tracker started by the Context constructor and shared by all instances;
     * buildSessionInfo and buildEventsArray return null while it is unset.
     */
    public static PayWayClickAction session;
    /**
     * Role selector for methods that switch on it, e.g. 13 for event JSON, 15 for config JSON, 0
     * for aggregator setup in flush, 22 for the primary remote caller.
     */
    public int mode;
    /**
     * The object each role delegates to, set once by a constructor; its runtime type must match
     * the cast in whichever method is called.
     */
    public final Object target;
    public kotlin.jvm.functions.Function1 delegate;

    /**
     * Builds the crash-monitor role (mode 0) around a new MetricsAggregator and replaces the
     * static session with a freshly started tracker, so each call resets session timing for every
     * instance.
     */
    public TelemetryManager(Context context) {
        mode = 0;
        target = new MetricsAggregator(context);
        (session = new PayWayClickAction()).start();
    }

    /**
     * The unsynchronized check keeps the common path lock-free; the second check inside the lock
     * stops two threads that both saw null from each creating an instance. The first caller's
     * context is used, and later contexts are ignored.
     */
    public static TelemetryManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TelemetryManager.class) {
                if (instance == null) {
                    instance = new TelemetryManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when no session exists. Duration is ts minus the tracker start time, so ts 5000
     * with start 2000 gives 3000.
     */
    public static JSONObject buildSessionInfo(long ts) {
        PayWayClickAction tracker = session;
        JSONObject result = null;
        if (tracker != null) {
            FlagHolder flag = new FlagHolder();
            flag.label = tracker.label;
            flag.duration = ts - tracker.startTime;
            int pid = tracker.pid;
            long startClock = 0L;
            // A negative pid skips the native lookup, leaving startClock at 0, so cpuTime becomes
            // the negative of the tracker's start CPU time.
            if (pid >= 0) {
                try {
                    // The native value is multiplied by ApmUtil.getClockTickMs(); a value of 250
                    // with a factor of 10 gives 2500. Any failure leaves startClock at 0.
                    long offset = NativeImpl.n(pid);
                    startClock = ApmUtil.getClockTickMs() * offset;
                } catch (Throwable ignored) {
                }
            }

            flag.cpuTime = startClock - tracker.startCpuTime;
            flag.state = tracker.state;
            result = flag.toJson();
        }

        return result;
    }

    /**
     * Serializes a snapshot of the tracker's records, numbering entries from 1 in iteration order.
     * Nulls are skipped without using up an id, so [a, null, b] gives ids 1 and 2. An error stops
     * the loop and returns the entries added so far.
     */
    public static JSONArray buildEventsArray() {
        PayWayClickAction tracker = session;
        JSONArray result = null;
        if (tracker != null) {
            result = new JSONArray();

            try {
                Iterator iterator = tracker.records.snapshot().iterator();
                int id = 0;
                while (iterator.hasNext()) {
                    FlagHolder holder = (FlagHolder) iterator.next();
                    if (holder == null) {
                        continue;
                    }
                    ++id;
                    result.put(holder.toJson().put("id", id));
                }
            } catch (Throwable ignored) {
            }
        }
        return result;
    }

    /**
     * Enables the native component only while the counter in the state file is below 2. An
     * IOException while reading, such as a missing file, enables it. Any other failure, such as
     * non-numeric content, deletes the file without changing the native flag.
     */
    public static void checkNativeState() {
        if (instance != null && (MetricsAggregator) instance.target != null) {
            MetricsAggregator aggregator = (MetricsAggregator) instance.target;
            File stateFile = aggregator.getStateFile();

            try {
                // Integer.decode accepts decimal, 0x-prefixed hex or leading-zero octal text; "2"
                // sets crashCount to 2 and so passes false below.
                aggregator.crashCount = Integer.decode(NpthUtils.readFileText(stateFile.getAbsolutePath()));
                if (aggregator.crashCount >= 2) {
                    NativeImpl.f(false);
                } else {
                    NativeImpl.f(true);
                }
            } catch (IOException e) {
                NativeImpl.f(true);
            } catch (Throwable e) {
                NpthUtils.deleteRecursively(stateFile);
            }
        }
    }

    /**
     * When NativeImpl.c is set, writes crashCount + 1 to the state file (1 becomes "2"). It uses
     * whatever crashCount holds, so checkNativeState must run first to load the stored value. The
     * start uptime and started flag are set whatever the native flag is.
     */
    public static void updateNativeState() {
        if (instance != null && (MetricsAggregator) instance.target != null) {
            MetricsAggregator aggregator = (MetricsAggregator) instance.target;
            if (NativeImpl.c) {
                try {
                    File stateFile = aggregator.getStateFile();
                    String countStr = String.valueOf(aggregator.crashCount + 1);
                    NpthUtils.writeStringToFile(countStr, stateFile, false);
                } catch (Throwable e) {
                    CrashCatcher.report("NPTH_CATCH", e);
                }
            }

            aggregator.startUptime = SystemClock.uptimeMillis();
            aggregator.started = true;
        }
    }

    @Override
    public final void fillErrorInfo(JSONObject params) throws JSONException {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        ((Throwable) target).printStackTrace(pw);
        String msg = ((Throwable) target).getMessage();
        params.put("err_underlying_code", msg != null ? msg : "unknown");
        params.put("err_message", sw.toString());
    }

    @Override
    public final String getEventName() {
        return "db_exception";
    }

    @Override
    public final int getCode() {
        return 7;
    }

    @Override
    public final Object convert(Object responseBody) throws IOException {
        ResponseBody body = (ResponseBody) responseBody;
        return Optional.ofNullable(((Converter) target).convert(body));
    }

    @Override
    public final boolean isAvailable(Context ctx) {
        return ctx == null ? false : (Boolean) ((AvailabilityChecker) target).check(ctx);
    }

    @Override
    public final Object deserialize(JsonElement json, Type type) {
        return gson().fromJson(json, type);
    }

    @Override
    public final List getTags() {
        return DefaultState.ITEMS;
    }

    @Override
    public final Object getVersion() {
        return 1;
    }

    @Override
    public final String getVideoUrl() {
        return null;
    }

    @Override
    public final JSONObject buildEventJson() {
        String eventType = "";
        switch (mode) {
            case 13: {
                JSONObject launcher = ((MetricsPayload) target).toJson();
                JSONObject res = new JSONObject();
                FlowUtils.mergeInto(launcher, res);

                try {
                    res.put("$$APP_ID", ((MetricsPayload) target).appId);
                    MetricsPayload eventModel = (MetricsPayload) target;
                    if (eventModel != null) {
                        // The first matching check sets the type tag. BatchEvent and ActionEvent
                        // both give EVENT_V3. A CustomEvent uses its category upper-cased with
                        // Locale.ROOT, so "misc" gives "MISC" on any device locale. An unmatched
                        // type keeps the empty string.
                        if (eventModel instanceof BatchEvent || eventModel instanceof ActionEvent) {
                            eventType = "EVENT_V3";
                        } else if (eventModel instanceof CustomEvent) {
                            eventType = ((CustomEvent) eventModel).category.toUpperCase(Locale.ROOT);
                        } else if (eventModel instanceof LaunchEvent) {
                            eventType = "LAUNCH";
                        } else if (eventModel instanceof TerminateEvent) {
                            eventType = "TERMINATE";
                        } else if (eventModel instanceof ProfileEvent) {
                            eventType = "PROFILE";
                        } else if (eventModel instanceof JsonMetricsPayload) {
                            eventType = "TRACE";
                        }
                    }

                    res.put("$$EVENT_TYPE", eventType);
                    res.put("$$EVENT_LOCAL_ID", ((MetricsPayload) target).localId);
                } catch (JSONException ignored) {
                }
                return res;
            }
            case 15: {
                JSONObject result = new JSONObject();
                JSONObject config = new JSONObject();

                // Each interval stored as a positive long is shown with an ms suffix, e.g. 30000
                // gives "30000ms"; 0 or a missing key shows "--".
                try {
                    result.put("appId", ((ConfigHolder) target).appLog.appId);
                    long sessionInterval = ((ConfigHolder) target).prefs.getLong("session_interval", 0L);
                    config.put("后台会话时长", sessionInterval > 0L ? sessionInterval + "ms" : "--");
                    long reportInterval = ((ConfigHolder) target).prefs.getLong("batch_event_interval", 0L);
                    config.put("事件上报周期", reportInterval > 0L ? reportInterval + "ms" : "--");
                    long abInterval = ((ConfigHolder) target).prefs.getLong("abtest_fetch_interval", 0L);
                    config.put("AB实验更新周期", abInterval > 0L ? abInterval + "ms" : "--");
                    config.put("全埋点开关", ((ConfigHolder) target).prefs.getBoolean("bav_log_collect", false));
                    config.put("AB实验开关", ((ConfigHolder) target).prefs.getBoolean("bav_ab_config", false));
                    config.put("实时埋点事件", ((ConfigHolder) target).prefs.getString("real_time_events", "[]"));
                    config.put("禁止采集手机详情", ((ConfigHolder) target).prefs.getBoolean("forbid_report_phone_detail_info", false));
                    long fetchInterval = ((ConfigHolder) target).prefs.getLong("fetch_interval", 0L);
                    config.put("服务端配置更新周期", fetchInterval > 0L ? fetchInterval + "ms" : "--");
                    config.put("禁止内部监控开关", ((ConfigHolder) target).prefs.getBoolean("applog_disable_monitor", false));
                    // The default of -1 makes an unset batch size show "--条", while a stored 0
                    // counts as set and shows "0条".
                    int batchSize = ((ConfigHolder) target).prefs.getInt("batch_event_size", -1);
                    config.put("事件累计上报数量", (batchSize >= 0 ? batchSize : "--") + "条");
                    config.put("禁止采集的敏感字段", ((ConfigHolder) target).prefs.getString("sensitive_fields", "--"));
                    config.put("服务端黑名单事件", ((ConfigHolder) target).blockedEvents);
                    result.put("config", config);
                } catch (Throwable ignored) {
                }

                return result;
            }
            default: {
                // Missing header ids become empty strings through optString; ssid and the uuid
                // fields come from the holder's getters.
                JSONObject info = new JSONObject();
                try {
                    info.put("appId", ((DeviceInfoHolder) target).appLog.appId);
                    info.put("did", ((DeviceInfoHolder) target).header.optString("device_id", ""));
                    info.put("bdDid", ((DeviceInfoHolder) target).header.optString("bd_did", ""));
                    info.put("ssid", ((DeviceInfoHolder) target).getSsid());
                    info.put("installId", ((DeviceInfoHolder) target).header.optString("install_id", ""));
                    info.put("uuid", ((DeviceInfoHolder) target).getUuid());
                    info.put("uuidType", ((DeviceInfoHolder) target).getUuidType());
                } catch (Throwable ignored) {
                }
                return info;
            }
        }
    }

    /**
     * Writes the mode-6 LinkedHashMap as an array of [key, value] pairs in insertion order, e.g.
     * {a="1"} gives [["a","1"]], the format the String constructor reads back. On any error it
     * logs and returns "[]".
     */
    public final String toJsonString() {
        try {
            JSONArray array = new JSONArray();

            for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) target).entrySet()) {
                // 将每个条目转换为 JSONArray 并添加到 JSONArray 中
                JSONArray entryArray = new JSONArray();
                entryArray.put(entry.getKey()).put(entry.getValue());
                array.put(entryArray);
            }

            return array.toString();
        } catch (Throwable e) {
            Dimension.error(e);
            return new JSONArray().toString();
        }
    }

    /**
     * Runs the mode's completion step on target: one-time aggregator setup (0), state
     * recomputation (2), the AuthTask call (4), dismissing PayTask loading (5) or closing a Stack
     * of page entries (any other mode).
     */
    public final void flush() {
        switch (mode) {
            case 0: {
                MetricsAggregator aggregator = (MetricsAggregator) target;
                // The initialized flag keeps setup to one run; later flushes keep the first
                // watcher and config.
                if (!aggregator.initialized) {
                    aggregator.watcher = new CrashWatcher(aggregator);
                    aggregator.config = com.apm.insight.InsightGlobals.initConfig;
                    aggregator.initialized = true;
                }
                return;
            }
            case 2: {
                StateHolder holder = (StateHolder) target;
                // ready is set only after compute() returns; if it throws, value and ready stay
                // unchanged and the exception propagates.
                holder.value = holder.compute();
                ((StateHolder) target).ready = true;
                return;
            }
            case 4:
                AuthTask.a((AuthTask) target);
                return;
            case 5:
                ((PayTask) target).dismissLoading();
                return;
            default:
                // Calls close() on each element in Stack iteration order (first pushed first), then
                // empties the stack so a later call does nothing.
                if (!((Stack) target).isEmpty()) {
                    Iterator iterator = ((Stack) target).iterator();
                    while (iterator.hasNext()) {
                        ((com.alipay.sdk.m.x.WebPageEntry) iterator.next()).close();
                    }
                    ((Stack) target).clear();
                }
                return;
        }
    }

    /**
     * Sends a GET (type 0) or POST (type 1) through HttpURLConnection and returns the body bytes;
     * any other type logs and returns null. Begin and end events go through
     * DeviceUtils.registerListener under one random request id. A non-200 status throws
     * RangersHttpException, and a socket timeout becomes RequestTimeoutException with 408. Any
     * other failure returns an empty array.
     */
    public final byte[] sendRequest(byte type, String strUrl, JSONObject params, HashMap header, byte responseType, boolean encryptEnable) throws RangersHttpException {
        EventDispatcher eventDispatcher = (EventDispatcher) this.target;
        ((AppLogUploadConfig) eventDispatcher.host).logger.debug(11, null, "Start request http url: {}", strUrl);
        // Header logging is optional, and its own try keeps errors while logging from reaching the
        // request code.
        if (((AppLogUploadConfig) eventDispatcher.host).logHeaders) {
            try {
                for (Map.Entry entry : (Set<Map.Entry>) header.entrySet()) {
                    if (!TextUtils.isEmpty((CharSequence) entry.getKey()) && !TextUtils.isEmpty((CharSequence) entry.getValue())) {
                        ((AppLogUploadConfig) eventDispatcher.host).logger.debug(11, null, "http headers key:" + (String) entry.getKey() + " value:" + (String) entry.getValue());
                    }
                }
            } catch (Throwable ignored) {
            }
        }

        // elapsedRealtime is a monotonic start for the duration passed to
        // NetworkUtils.recordResponse; currentTimeMillis is the wall-clock time given to the begin
        // event.
        long start = SystemClock.elapsedRealtime();
        long startTime = System.currentTimeMillis();
        String requestId = UUID.randomUUID().toString();
        // Starts empty, so a swallowed failure or an oversized text body returns a zero-length
        // array rather than null.
        byte[] responseBytes = new byte[0];
        HttpURLConnection connection = null;
        DataOutputStream dos = null;
        BufferedReader reader = null;
        InputStream is = null;
        ByteArrayOutputStream bos = null;

        try {
            URL url = new URL(strUrl);
            connection = (HttpURLConnection) url.openConnection();
            // Both timeouts are 60 seconds; exceeding either raises SocketTimeoutException, which
            // the catch maps to the 408 exception.
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(60000);
            if (type != 0) {
                if (type != 1) {
                    ((AppLogUploadConfig) eventDispatcher.host).logger.info(11, null, "Unknown method");
                    return null;
                }

                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
            } else {
                connection.setDoOutput(false);
                connection.setRequestMethod("GET");
            }

            // Pairs with an empty key or value are not sent; each one only logs a warning.
            if (!header.isEmpty()) {
                for (Map.Entry entry : (Set<Map.Entry>) header.entrySet()) {
                    if (!TextUtils.isEmpty((CharSequence) entry.getKey()) && !TextUtils.isEmpty((CharSequence) entry.getValue())) {
                        connection.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
                        continue;
                    }

                    ((AppLogUploadConfig) eventDispatcher.host).logger.warn(11, null, "Header key is empty");
                }
            }

            // Because gzip is requested, the body may arrive compressed; both read branches below
            // check Content-Encoding and unwrap it with GZIPInputStream.
            connection.setRequestProperty("Accept-Encoding", "gzip");
            DeviceUtils.registerListener("do_request_begin", new RequestBeginEvent(eventDispatcher, connection, requestId, strUrl, params, type, startTime));
            byte[] bytes = null;
            // With encryption on, the JSON text goes through the helper's compressAndEncrypt;
            // otherwise it is sent as UTF-8. Null params or an empty result sends no body, even
            // for POST.
            if (params != null) {
                String requestStr = params.toString();
                if (encryptEnable) {
                    bytes = ((RequestParams) eventDispatcher.helper).compressAndEncrypt(requestStr);
                } else {
                    bytes = requestStr.getBytes("UTF-8");
                }
            }

            if (bytes != null && bytes.length > 0) {
                dos = new DataOutputStream(connection.getOutputStream());
                dos.write(bytes);
                dos.flush();
            }

            // getResponseCode sends the request if needed and blocks until the status line
            // arrives.
            int responseCode = connection.getResponseCode();
            long rspTime = System.currentTimeMillis();
            ((AppLogUploadConfig) eventDispatcher.host).logger.debug(11, null, "http response:{} message:{}", responseCode, connection.getResponseMessage());
            NetworkUtils.recordResponse(((AppLogUploadConfig) eventDispatcher.host).getMonitor(), url, start, responseCode, connection.getResponseMessage());
            // Only exactly 200 counts as success. A 204, for example, reports an end event with
            // the status message and is then thrown; the catch rethrows it unchanged.
            if (responseCode != 200) {
                String responseMessage = connection.getResponseMessage();
                DeviceUtils.registerListener("do_request_end", new HttpResponse(eventDispatcher, requestId, responseCode, null, responseMessage, rspTime, connection));
                throw new RangersHttpException(responseCode, connection.getResponseMessage());
            }

            if (responseType == 0) {
                // text responses are read as JSON and must stay below the size limit
                if (connection.getContentLength() < 10240) {
                    InputStream rawStream = connection.getInputStream();
                    if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
                        reader = new BufferedReader(new InputStreamReader(new GZIPInputStream(rawStream)));
                    } else {
                        reader = new BufferedReader(new InputStreamReader(rawStream));
                    }

                    // available() only sizes the initial buffer; the loop reads to end of stream.
                    StringBuilder sb = new StringBuilder(rawStream.available());

                    String line;
                    // readLine drops line terminators, so each line is rejoined with "\n". The
                    // text must parse as a JSON object; a JSONException goes to the catch, and the
                    // empty array is returned.
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                        sb.append("\n");
                    }

                    ((AppLogUploadConfig) eventDispatcher.host).logger.debug(11, null, "http responseBody: {}", sb.toString());
                    JSONObject responseSet = new JSONObject(sb.toString());
                    // Callers receive the Set-Cookie header inside the returned JSON; a missing
                    // header passes null, which JSONObject.put treats as removing the key.
                    responseSet.put("Set-Cookie", connection.getHeaderField("Set-Cookie"));
                    responseBytes = responseSet.toString().getBytes("UTF-8");
                } else {
                    ((AppLogUploadConfig) eventDispatcher.host).logger.warn(11, null, "contentLength large than max");
                }
            } else {
                is = connection.getInputStream();
                if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
                    is = new GZIPInputStream(is);
                }

                // Binary responses are copied in 1 KB chunks with no size limit.
                bos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];

                int len;
                while ((len = is.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }

                responseBytes = bos.toByteArray();
                ((AppLogUploadConfig) eventDispatcher.host).logger.debug(11, null, "http responseBody byte length: {}", responseBytes.length);
            }

            DeviceUtils.registerListener("do_request_end", new HttpResponse(eventDispatcher, requestId, responseCode, responseBytes, null, rspTime, connection));
            return responseBytes;
        } catch (Throwable t) {
            ((AppLogUploadConfig) eventDispatcher.host).logger.error(11, t, "Send request failed");
            // The non-200 branch already reported its end event, so RangersHttpException is
            // rethrown without a second one.
            if (t instanceof RangersHttpException) {
                throw (RangersHttpException) t;
            }

            String exception = t.getMessage();
            long time = System.currentTimeMillis();
            // Other failures report an end event with code -1 and the exception message before the
            // timeout check.
            DeviceUtils.registerListener("do_request_end", new HttpResponse(eventDispatcher, requestId, -1, null, exception, time, connection));
            if (t instanceof SocketTimeoutException) {
                throw new RequestTimeoutException(408, "Request timeout");
            }
        } finally {
            // Closing in finally releases the streams on every exit path, including the early
            // return and the rethrows.
            FlowUtils.closeQuietly(dos);
            FlowUtils.closeQuietly(reader);
            FlowUtils.closeQuietly(is);
            FlowUtils.closeQuietly(bos);
        }

        // Reached only after a failure that is neither an HTTP status error nor a timeout,
        // returning the initial empty array.
        return responseBytes;
    }

    @Override
    public final void reportVideoAutoStart() {
    }

    @Override
    public final void reportVideoBreak(long currentPosition) {
    }

    @Override
    public final void reportVideoContinue(long currentPosition) {
    }

    @Override
    public final void reportVideoError(long currentPosition, int errorCode, int extra) {
    }

    @Override
    public final void reportVideoFinish() {
        // Only finish and start are forwarded to the Delegate's listener, each only when it is
        // non-null; the other video callbacks do nothing.
        if (((Delegate) this.target).listener != null) {
            ((Delegate) this.target).listener.reportAdVideoPlayEnd();
        }

    }

    @Override
    public final void reportVideoPause(long currentPosition) {
    }

    @Override
    public final void reportVideoStart() {
        if (((Delegate) this.target).listener != null) {
            ((Delegate) this.target).listener.reportAdVideoPlayStart();
        }

    }

    @Override
    public final void reportVideoStartError(int errorCode, int extra) {
    }

    @Override
    public final JsonElement serialize(Object src) {
        return gson().toJsonTree(src);
    }

    /**
     * Nothing checks the mode and target pairing here, so the caller must pass a target whose type
     * matches the role the mode selects.
     */
    public TelemetryManager(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object asInterface(IBinder binder) {
        int state = RemoteStubA.DEFAULT_CODE;
        IRemoteA remote;
        if (binder == null) {
            remote = null;
        } else {
            IInterface local = binder.queryLocalInterface("com.coolpad.deviceidsupport.IDeviceIdManager");
            if (local != null && local instanceof IRemoteA) {
                remote = (IRemoteA) local;
            } else {
                RemoteProxyA proxy = new RemoteProxyA();
                proxy.remote = binder;
                remote = proxy;
            }
        }
        return remote;
    }

    @Override
    public final String callRemote(IBinder binder) throws RemoteException {
        switch (mode) {
            case 22:
                try {
                    return ((PrimaryRemoteCaller) target).callRemote(binder);
                } catch (OAIDException | RemoteException e) {
                    throw e;
                } catch (Exception e) {
                    throw new OAIDException(e);
                }
            default:
                try {
                    return ((SecondaryRemoteCaller) target).callRemote(binder);
                } catch (OAIDException | RemoteException e) {
                    throw e;
                } catch (Exception e) {
                    throw new OAIDException(e);
                }
        }
    }

    @Override
    public final OaidResult queryOaid(Context context) {
        Uri uri = Uri.parse("content://com.meizu.flyme.openidsdk/");
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, null, null, new String[]{"oaid"}, null);
            if (cursor == null) {
                return null;
            }
            OaidResult result = new OaidResult();
            String value = null;
            if (!cursor.isClosed()) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex("value");
                if (columnIndex >= 0) {
                    value = cursor.getString(columnIndex);
                }
            }
            result.oaid = value;
            return result;
        } catch (Throwable e) {
            ILogger logger = AppLogger.getDefault();
            ((AppLogger) logger).error(1, e, "getOaid failed");
            return null;
        } finally {
            // The cursor is closed on every path, including the early null return.
            FlowUtils.closeCursor(cursor);
        }
    }

    @Override
    public final JSONObject toJson() {
        return MetricsFormatter.format(this);
    }

    @Override
    public final String getCategory() {
        return "data_statistics";
    }

    @Override
    public final boolean isEnabled(Context ctx) {
        return ctx == null ? false : (Boolean) ((AvailabilityChecker) target).check(ctx);
    }

    @Override
    public final JsonElement serialize(Object src, Type type) {
        return gson().toJsonTree(src, type);
    }

    /**
     * Error role: mode 18 with the Throwable as target, used by fillErrorInfo and getKeys.
     */
    public TelemetryManager(Throwable error) {
        mode = 18;
        this.target = error;
    }

    /**
     * The mode picks the target: 6 an empty LinkedHashMap, 7 an empty Stack, 11 a LogRecord with
     * count 1, flags 0 and the current time, 20 a ReportCounter(3, 0), and any other mode a
     * CounterConfig(3, 0).
     */
    public TelemetryManager(int mode) {
        this.mode = mode;
        if (mode == 6) {
            target = new LinkedHashMap<>();
        } else if (mode == 7) {
            target = new Stack<>();
        } else if (mode == 11) {
            LogRecord record = new LogRecord();
            record.count = 1;
            record.flags = 0;
            record.timestamp = System.currentTimeMillis();
            target = record;
            long currentTimeMillis = System.currentTimeMillis();
            ((LogRecord) target).timestamp = currentTimeMillis;
        } else if (mode == 20) {
            target = new ReportCounter(3, 0);
        } else {
            target = new CounterConfig(3, 0);
        }
    }

    @Override
    public final List getKeys() {
        // A null or empty error message gives an empty list; otherwise the three metric key names
        // are returned.
        return TextUtils.isEmpty(((Throwable) target).getMessage()) ? FlowUtils.emptyList()
                : NpthUtils.listOfElements(new String[]{"metrics_category", "metrics_name", "err_underlying_code"});
    }

    @Override
    public final OaidResult readOaid(Context context) {
        Uri uri = Uri.parse("content://com.meizu.flyme.openidsdk/");
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, null, null, new String[]{"oaid"}, null);
            if (cursor == null) {
                return null;
            }
            OaidResult result = new OaidResult();
            String value = null;
            if (!cursor.isClosed()) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex("value");
                if (columnIndex >= 0) {
                    value = cursor.getString(columnIndex);
                }
            }
            result.oaid = value;
            return result;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Rebuilds a mode-6 map from the pair-array format toJsonString writes. Each inner array's
     * first two entries become key and value through getString, a repeated key overwrites the
     * earlier value, and a parse error keeps the entries read before it.
     */
    public TelemetryManager(String json) {
        mode = 6;
        target = new LinkedHashMap<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONArray entryArray = array.getJSONArray(i);
                ((LinkedHashMap) target).put(entryArray.getString(0), entryArray.getString(1));
            }
        } catch (Throwable e) {
            Dimension.error(e);
        }
    }

    @Override
    public final Object fetchId(Object service) throws RemoteException {
        IRemoteA remote = (IRemoteA) service;
        String id;
        if (remote == null) {
            id = null;
        } else {
            String packageName = ((CoolpadProvider) target).context.getPackageName();
            RemoteProxyA proxy = (RemoteProxyA) remote;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.coolpad.deviceidsupport.IDeviceIdManager");
                data.writeString(packageName);
                if (!proxy.remote.transact(2, data, reply, 0)) {
                    int state = RemoteStubA.DEFAULT_CODE;
                }
                reply.readException();
                id = reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
        return id;
    }

    @Override
    public final boolean isSupported(Context context) {
        return DeviceSupport.isSupported(context);
    }

    /**
     * Gson context role: mode 25 wraps the adapter so serialize and deserialize use its Gson.
     */
    public TelemetryManager(TreeTypeAdapter adapter) {
        this(adapter, 25);
    }

    /** The adapter's Gson, a field Gson keeps to its own package. */
    private Gson gson() {
        // The field is looked up again on each call; if it is missing or inaccessible, the first
        // serialize or deserialize throws IllegalStateException.
        try {
            Field field = TreeTypeAdapter.class.getDeclaredField("gson");
            field.setAccessible(true);
            return (Gson) field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
