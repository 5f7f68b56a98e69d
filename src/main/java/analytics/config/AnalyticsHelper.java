/*
 * Bundles unrelated helper roles into one class: the int type, fixed by the constructor, decides
 * which methods are meaningful, and the untyped target and extra fields hold that role's state. In
 * the streaming JSON role, writeValue, writeArray and writeObject share a nesting stack in extra
 * and call beginValue before each value to emit commas and colons to the Writer in target. The
 * event role stores payload batches in SQLite in one transaction, then tells observers about
 * custom events, session ends and launches. Identifier methods either defer to a delegate guarded
 * by a lazy flag, call methods by reflection, or bind to an external service, where asInterface
 * and readOpenId turn the binder into an id string. Other methods build diagnostic JSON, Okio
 * option sets, Gson instances and parsed download records.
 */
package analytics.config;

import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.apm.insight.InsightGlobals;
import com.bytedance.applog.InitConfig;
import com.github.gzuliyujiang.oaid.OAIDException;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;

import logging.JsonSerializable;
import logging.LogManager;
import logging.Logger;

import common.ValueProvider;

import app.tracking.EventDispatcher;

import java.util.Objects;

import app.report.AppLogConfig;
import app.report.BinderConverter;
import app.report.CountMetric;
import app.report.CustomEvent;
import app.report.DeviceParams;
import app.report.EventDbHelper;
import app.report.EventGate;
import app.report.EventObserver;
import app.report.FlowUtils;
import app.report.JsonMetricsPayload;
import app.report.JsonUtils;
import app.report.LaunchEvent;
import app.report.LazyFlag;
import app.report.MetricsPayload;
import app.report.MetricsReporter;
import app.report.PackageUtils;
import app.report.ReportSender;
import app.report.ReportTask;
import app.report.TerminateEvent;
import app.report.TtEncryptor;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Writer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import remote.ipc.IRemoteO;
import remote.ipc.RemoteProxyO;
import remote.ipc.RemoteStubO;

import app.job.cancel.ResponseConverter;

import okhttp3.ResponseBody;

import okio.Buffer;
import okio.ByteString;
import okio.Options;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.account.task.ApmRecordDatabase;

import crashreport.BinderResultFetcher;
import crashreport.CrashBusHelper;
import crashreport.DeviceIdHelper;
import crashreport.FlagHolder;
import crashreport.LazyCheck;
import crashreport.OpenIdResult;

import jsonio.MetricsAggregator;

import tasks.ActionTask;

import app.device.DeviceUtils;
import app.device.ErrorReporter;
import app.device.NetworkUtils;

import bridge.JsCallback;
import cache.LazyValue;
import app.crypto.Encryptor;
import db.RecordDao;
import dispatch.EventQueue;
import download.DownloadInfo;
import idservice.IOpenIdService;
import idservice.OpenIdServiceProxy;
import idservice.OpenIdServiceStub;
import json.JsonScope;
import jsonwriter.Utf8Escapes;
import callbacks.OaidCallback;
import metrics.BatchSizeMetric;
import model.Record;
import oaid.OaidCache;
import oaid.OaidProvider;
import openid.OpenIdProvider;
import sync.SyncTask;
import worker.MessageStore;
import worker.SaveMessageHandler;

/**
 * Methods implementing these interfaces mostly cast target and extra without checking type, so a
 * caller must only use the methods that match the constructor it used; a mismatch surfaces as a
 * ClassCastException or a null field.
 */
public final class AnalyticsHelper implements BinderResultFetcher, FlagHolder, ValueProvider, JsonSerializable,
        BinderConverter, OpenIdProvider, OaidProvider, ObjectConstructor, ResponseConverter {

    /**
     * Written once by getInstance; volatile makes the unlocked first read in the double-checked
     * pattern see a fully constructed object.
     */
    public static volatile AnalyticsHelper instance;

    /**
     * Role code set by each constructor; writeString, writeObject, toString, buildEventJson,
     * readOpenId and asInterface switch on it, while the other methods rely on target and extra
     * already holding the right types.
     */
    public final int type;
    /**
     * Primary state of the role, for example the Writer for type 7, the Handler for type 3, the
     * ReportSender for event saving or the Context for identifier lookups; openDatabase reassigns
     * it, and so does writeObject outside type 7.
     */
    public Object target;
    /**
     * Secondary state of the role, for example the JSON nesting stack for type 7, the open
     * SQLiteDatabase after openDatabase, a lazy flag for the identifier delegates, or a
     * TypeAdapter for convert.
     */
    public Object extra;

    public AnalyticsHelper(int type) {
        int i = type;
        this.type = i;
        // Only types 10 and 20 get initial values here; any other type leaves target and extra
        // null until something else sets them.
        switch (i) {
            case 10:
                // Two empty lists; drainPending locks and empties the one in target.
                target = new LinkedList<>();
                extra = new LinkedList<>();
                break;
            case 20:
                target = "";
                break;
        }
    }

    /**
     * Lazily creates the shared instance with double-checked locking: the first null check skips
     * the lock on later calls, and the second, inside the lock, keeps two racing threads from both
     * constructing one.
     */
    public static AnalyticsHelper getInstance() {
        if (instance == null) {
            synchronized (AnalyticsHelper.class) {
                if (instance == null) {
                    // Type 0 starts with null target and extra, which is what makes ensureDatabase
                    // open the database on first use by persistWith or removeKey.
                    instance = new AnalyticsHelper(0);
                }
            }
        }
        return instance;
    }

    /**
     * Argument order is type, extra, target, while the overload taking target, extra, type fills
     * the same fields from a different order, so picking the wrong overload silently swaps the
     * fields. getOpenId and fetchOpenId use this one to put the calling helper in extra and the
     * Context in target.
     */
    public AnalyticsHelper(int type, Object extra, Object target) {
        this.type = type;
        this.extra = extra;
        this.target = target;
    }

    /**
     * Type 11: flushEvent uses target as the gate and hands extra, the event, to a config that the
     * gate accepts.
     */
    public AnalyticsHelper(EventQueue eventQueue, CustomEvent event) {
        type = 11;
        target = eventQueue;
        extra = event;
    }

    /**
     * Used by createJsonOptions, which passes the cloned names as target and the Options as extra.
     */
    public AnalyticsHelper(Object target, Object extra, int type) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Type 2 keeps the helper object in target and a new lazy check in extra, the
     * delegate-and-flag pair that isSupportedOnDevice and fetchOpenId read.
     */
    public AnalyticsHelper(DeviceIdHelper deviceIdHelper) {
        this.type = 2;
        extra = new LazyCheck(5, 0);
        target = deviceIdHelper;
    }

    /**
     * Type 18 pairs the task in target with a lazy flag in extra, the delegate-and-flag pair that
     * getOpenId and isSupported read.
     */
    public AnalyticsHelper(SyncTask syncTask) {
        type = 18;
        this.extra = new LazyFlag(5, 0);
        target = syncTask;
    }

    public AnalyticsHelper(Context context) {
        type = 21;
        target = context;
        // Looks up the system keyguard service; isKeyguardSecure and fetchOaid treat a null
        // manager as unsupported rather than failing.
        extra = (KeyguardManager) context.getSystemService("keyguard");
    }

    public AnalyticsHelper(ActionTask actionTask) {
        type = 15;
        // The Handler is bound to the main looper, so work posted through it runs on the main
        // thread whichever thread created this helper.
        target = new Handler(Looper.getMainLooper());
        this.extra = actionTask;
    }

    public AnalyticsHelper(BufferedWriter bufferedWriter) {
        this.type = 7;
        // The nesting stack starts empty, so beginValue writes no separator before the top-level
        // value.
        this.extra = new ArrayList<>();
        this.target = bufferedWriter;
    }

    public AnalyticsHelper(MessageStore messageStore) {
        type = 3;
        this.extra = messageStore;
        // A dedicated started thread gives the handler its own looper, so messages posted by
        // writeString are handled off the caller's thread, in the order they were sent.
        HandlerThread handlerThread = new HandlerThread("thinkingData.sdk.saveMessageWorker", 1);
        handlerThread.start();
        // The handler runs on the worker thread's looper and is the target that writeString posts
        // to in type 3.
        target = new SaveMessageHandler(this, handlerThread.getLooper());
    }

    /**
     * Builds Okio Options where each entry is one name JSON-escaped and closed with a quote, with
     * the leading quote dropped, so each entry is the byte form that follows an opening quote. The
     * returned helper keeps a copy of the names in target and the Options in extra.
     */
    public static AnalyticsHelper createJsonOptions(String... strArr) {
        try {
            // keeps the IOException handler reachable for the compiler
            if (false) {
                throw (IOException) null;
            }
            // One entry per input string in the same index order, so a match index from the
            // Options maps back to the same position in the cloned names.
            ByteString[] byteStringArr = new ByteString[strArr.length];
            Buffer buffer = new Buffer();
            for (int i = 0; i < strArr.length; i++) {
                String str = strArr[i];
                String[] escapes = Utf8Escapes.ESCAPES;
                // Writes the opening quote, ASCII 34, so the whole quoted form is built in one
                // buffer; it is read off again before the bytes are taken.
                buffer.writeByte(34);
                int length = str.length();
                int runStart = 0;
                for (int index = 0; index < length; index++) {
                    char ch = str.charAt(index);
                    // Characters below 128 use the escape table, where a null entry means no
                    // escape. The line separator and paragraph separator characters are always
                    // replaced by the six-character sequences shown, and any other non-ASCII
                    // character passes through unchanged.
                    String escape = ch < 128 ? escapes[ch] : ch == 8232 ? "\\u2028" : ch == 8233 ? "\\u2029" : null;
                    if (escape != null) {
                        // Flushes the run of plain characters seen since the last escape before
                        // writing the escape, so text is copied in slices rather than one
                        // character at a time.
                        if (runStart < index) {
                            buffer.writeUtf8(str, runStart, index);
                        }
                        buffer.writeUtf8(escape);
                        runStart = index + 1;
                    }
                }
                // Copies the tail after the last escape; for a string with no escapes this writes
                // the whole string at once.
                if (runStart < length) {
                    buffer.writeUtf8(str, runStart, length);
                }
                buffer.writeByte(34);
                // Drops the opening quote: for the name a the buffer holds quote, a, quote, and
                // after this read the stored ByteString is a followed by the closing quote.
                // readByteString then consumes the rest, leaving the buffer empty for the next
                // name.
                buffer.readByte();
                byteStringArr[i] = buffer.readByteString();
            }
            // The names array is cloned so later changes to the caller's array do not alter the
            // stored names; type 5 goes through the overload taking target, extra, then type.
            return new AnalyticsHelper((String[]) strArr.clone(), Options.of(byteStringArr), 5);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Opens the record database and installs a new RecordDao; it is synchronized on this like
     * persistWith and removeKey, so opening cannot interleave with a save or delete.
     */
    public final synchronized void openDatabase(Context context) {
        try {
            // If opening throws, the error is reported and extra keeps its previous value, which
            // is null on a type 0 instance.
            this.extra = new ApmRecordDatabase(context).getWritableDatabase();
        } catch (Throwable th) {
            ErrorReporter.report(th);
        }
        // The DAO is assigned after the try whether or not the open succeeded, so from then on
        // ensureDatabase no longer calls this method.
        this.target = new RecordDao();
    }

    /**
     * Returns the open id from the delegate in target when one exists and the lazy flag in extra
     * reads false. Otherwise it binds to a fixed external identity service and reads the id over
     * the binder, wrapping whatever bindAndFetch returned in a new result.
     */
    @Override
    public final OpenIdResult getOpenId(Context context) {
        OpenIdProvider provider = (OpenIdProvider) this.target;
        if (provider != null && !((Boolean) ((LazyValue) this.extra).get())) {
            return provider.getOpenId(context);
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
        intent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");
        // The converter is a new type 17 helper with this helper as extra and the Context as
        // target; type 17 takes the default branches of asInterface and readOpenId, so the binder
        // is wrapped in a RemoteProxyO and queried through it.
        CrashBusHelper crashBusHelper = new CrashBusHelper(context, intent, (BinderConverter) new AnalyticsHelper(17, this, context));
        String str = (String) crashBusHelper.bindAndFetch();
        OpenIdResult result = new OpenIdResult();
        result.value = str;
        return result;
    }

    /**
     * Parses a response body with the TypeAdapter held in extra and rejects trailing content after
     * the first value.
     */
    @Override
    public final Object convert(Object object) throws IOException {
        ResponseBody responseBody = (ResponseBody) object;
        MetricsAggregator reader = new MetricsAggregator(responseBody.charStream());
        try {
            Object read = ((TypeAdapter) extra).read(reader);
            // Any token other than 10 after the value counts as leftover input and raises
            // JsonIOException instead of returning the parsed result.
            if (reader.peekToken() != 10) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return read;
        } finally {
            // Closing in finally releases the body whether the read succeeds, fails to parse, or
            // leaves input unconsumed.
            responseBody.close();
        }
    }

    /**
     * A null context returns false before the lazy flag is touched. Otherwise a true flag answers
     * directly; a false flag defers to the delegate in target if there is one, and without a
     * delegate false is returned.
     */
    @Override
    public final boolean isSupported(Context context) {
        if (context == null) {
            return false;
        }
        Boolean supported = (Boolean) ((LazyValue) extra).get(context);
        OpenIdProvider provider = (OpenIdProvider) target;
        if (provider != null && !supported) {
            return provider.isSupported(context);
        }
        return supported;
    }

    /**
     * Calls a no-argument isSupported method on the keyguard manager in extra by reflection.
     * getDeclaredMethod sees only methods declared on the manager's runtime class itself, so a
     * missing method, an access failure or a non-Boolean result all end in the catch and yield
     * false.
     */
    @Override
    public final boolean isKeyguardSecure() {
        if (((Context) this.target) == null) {
            return false;
        }
        KeyguardManager keyguardManager = (KeyguardManager) this.extra;
        if (keyguardManager == null) {
            return false;
        }
        try {
            Object invoke = keyguardManager.getClass().getDeclaredMethod("isSupported", new Class[0]).invoke(keyguardManager, new Object[0]);
            // A null result throws here and is caught below, so a null return also yields false
            // instead of failing at unboxing.
            Objects.requireNonNull(invoke);
            return ((Boolean) invoke).booleanValue();
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Same order of checks as isSupported, but the fallback delegate is read as a FlagHolder, so a
     * false flag with a holder present asks the holder.
     */
    @Override
    public final boolean isSupportedOnDevice(Context context) {
        if (context == null) {
            return false;
        }
        Boolean supported = (Boolean) ((LazyValue) extra).get(context);
        FlagHolder holder = (FlagHolder) target;
        if (holder != null && !supported) {
            return holder.isSupportedOnDevice(context);
        }
        return supported;
    }

    /**
     * Creates an instance of the Class in target through Gson's UnsafeAllocator, which allocates
     * without running any constructor, so fields hold their zero or null defaults rather than
     * initializer values.
     */
    @Override
    public final Object construct() {
        try {
            return UnsafeAllocator.INSTANCE.newInstance((Class) this.target);
        } catch (Exception e) {
            throw new RuntimeException("Unable to create instance of " + (Class) this.target
                    + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                    e);
        }
    }

    /**
     * Returns extra unchanged, or null when no Double was stored.
     */
    @Override
    public final Double getDouble() {
        return (Double) extra;
    }

    /**
     * Builds a JSON description chosen by type. Types 8, 12 and the default copy the JSON in
     * target and add an appId read from extra, type 13 nests the copy under config beside the
     * appId, and type 9 summarizes the init configuration.
     */
    @Override
    public final JSONObject buildEventJson() {
        String hostsText;
        switch (type) {
            case 8:
                JSONObject jsonObject = new JSONObject();
                // Copying first leaves the source JSON in target unchanged when appId is added; a
                // failing appId lookup is swallowed, leaving the copy without that key.
                FlowUtils.mergeJson((JSONObject) target, jsonObject);
                try {
                    jsonObject.put("appId", ((ReportTask) extra).config.appId);
                } catch (Throwable unused) {
                }
                return jsonObject;
            case 9:
                JSONObject result = new JSONObject();
                try {
                    // Type 9 expects an InitConfig in target and an AppLogConfig in extra; appId
                    // and channel go on the outer object and the settings go under config with
                    // Chinese labels.
                    result.put("appId", ((InitConfig) target).getAid());
                    result.put("channel", ((InitConfig) target).getChannel());
                    JSONObject config = new JSONObject();
                    config.put("AppLog版本号", "6.15.3");
                    config.put("AppLog版本地区", "国内");
                    config.put("接口加密开关", ((AppLogConfig) extra).encrypt);
                    // Encryption details are added only when encryption is on: whether a custom
                    // encryptor is set, and its type name. The default label is used when the
                    // encryptor is absent, is not a TtEncryptor, or reports type a.
                    if (((AppLogConfig) extra).encrypt) {
                        Encryptor encryptor = ((InitConfig) target).getEncryptor();
                        config.put("是否配置了自定义加密", encryptor == null ? "未配置" : "客户端已配置");
                        String str = "默认加密类型";
                        if ((encryptor instanceof TtEncryptor) && !"a".equals(((TtEncryptor) encryptor).encryptorType())) {
                            str = ((TtEncryptor) encryptor).encryptorType();
                        }
                        config.put("自定义加密类型", str);
                    }
                    config.put("日志开关", ((InitConfig) target).isLogEnable());
                    config.put("自定义日志打印", (((InitConfig) target).getLogger() != null));
                    config.put("AB实验开关", ((InitConfig) target).isAbEnable());
                    config.put("自动启动图开关", ((InitConfig) target).autoStart());
                    config.put("自动激活开关", ((InitConfig) target).isAutoActive());
                    config.put("H5打通开关", ((InitConfig) target).isH5BridgeEnable());
                    config.put("H5全埋点注入", ((InitConfig) target).isH5CollectEnable());
                    if (((InitConfig) target).getH5BridgeAllowlist() != null && !((InitConfig) target).getH5BridgeAllowlist().isEmpty()) {
                        config.put("H5域名白名单", TextUtils.join("、", ((InitConfig) target).getH5BridgeAllowlist()));
                    }
                    config.put("不过滤H5域名开关", ((InitConfig) target).isH5BridgeAllowAll());
                    config.put("全埋点开关", ((InitConfig) target).isAutoTrackEnabled());
                    ArrayList eventTypes = new ArrayList();
                    // The auto-track type is a bit mask: bit 4 adds the click label, bit 2 the
                    // page label and bit 8 the page-leave label, so a mask of 6 lists click then
                    // page. The joined list goes on the outer result, not under config, and is
                    // left out when no bit is set.
                    if ((((InitConfig) target).getAutoTrackEventType() & 4) != 0) {
                        eventTypes.add("点击事件");
                    }
                    if ((((InitConfig) target).getAutoTrackEventType() & 2) != 0) {
                        eventTypes.add("页面事件");
                    }
                    if ((((InitConfig) target).getAutoTrackEventType() & 8) != 0) {
                        eventTypes.add("页面离开事件");
                    }
                    if (!eventTypes.isEmpty()) {
                        result.put("全埋点类型", TextUtils.join("、", eventTypes));
                    }
                    config.put("视图曝光开关", ((InitConfig) target).isExposureEnabled());
                    config.put("内部监控开关", ((InitConfig) target).isMonitorEnabled());
                    config.put("采集屏幕方向开关", ((InitConfig) target).isScreenOrientationEnabled());
                    config.put("初始化UUID", ((InitConfig) target).getUserUniqueId());
                    config.put("初始化UUID类型", ((InitConfig) target).getUserUniqueIdType());
                    config.put("采集OAID开关", ((InitConfig) target).isOaidEnabled());
                    config.put("补偿OAID开关", ((InitConfig) target).isReportOaidEnable());
                    config.put("采集ANDROID ID开关", ((InitConfig) target).isAndroidIdEnabled());
                    config.put("采集运营商信息开关", ((InitConfig) target).isOperatorInfoEnabled());
                    config.put("采集ICCID开关", ((InitConfig) target).isIccIdEnabled());
                    config.put("采集SerialNumber开关", ((InitConfig) target).isSerialNumberEnable());
                    config.put("自动采集FRAGMENT开关", ((InitConfig) target).isAutoTrackFragmentEnabled());
                    config.put("后台静默开关", ((InitConfig) target).isSilenceInBackground());
                    config.put("鸿蒙设备采集开关", ((InitConfig) target).isHarmonyEnabled());
                    config.put("隐私模式开关", ((AppLogConfig) extra).privacyMode);
                    // True unless a detail config exists and is not restricted, so a null detail
                    // config counts as restricted.
                    config.put("禁止采集详细信息开关", !(((AppLogConfig) extra).detailConfig != null && !((AppLogConfig) extra).detailConfig.restricted));
                    // Only bit 1 of the crash type is examined; when it is set the value is JAVA,
                    // otherwise the not-collected label.
                    config.put("采集Crash", (((InitConfig) target).getTrackCrashType() & 1) != 0 ? "JAVA" : "不采集");
                    ((AppLogConfig) extra).getClass();
                    config.put("ALINK监听", false);
                    ((AppLogConfig) extra).getClass();
                    config.put("自定义激活参数", false);
                    config.put("延迟深度链接开关", ((InitConfig) target).isDeferredALinkEnabled());
                    config.put("缓存文件名称", ((InitConfig) target).getSpName());
                    config.put("数据库文件名称", ((InitConfig) target).getDbName());
                    config.put("监听生命周期", ((InitConfig) target).isHandleLifeCycle());
                    config.put("小版本号", ((InitConfig) target).getVersionMinor());
                    config.put("版本号编码", String.valueOf(((InitConfig) target).getVersionCode()));
                    config.put("版本号", ((InitConfig) target).getVersion());
                    config.put("应用名称", ((InitConfig) target).getAppName());
                    ((InitConfig) target).getPicker();
                    config.put("圈选配置", false);
                    config.put("当前进程", ((AppLogConfig) extra).processInfo.isMainProcess() ? "主进程" : "子进程");
                    config.put("地区", ((InitConfig) target).getRegion());
                    config.put("语言", ((InitConfig) target).getLanguage());
                    config.put("PLAY开关", ((InitConfig) target).isPlayEnable());
                    config.put("Gaid开关", ((InitConfig) target).isGaidEnabled());
                    if (((InitConfig) target).isGaidEnabled()) {
                        config.put("GAID 获取超时时间", ((InitConfig) target).getGaidTimeOutMilliSeconds());
                    }
                    config.put("PageMeta接口注解开关", ((InitConfig) target).isPageMetaAnnotationEnable());
                    // With a URI config, its non-empty host fields are collected in a fixed order,
                    // starting with every entry of the d array, and joined with the Chinese
                    // enumeration comma; without one, a default label is used.
                    if (((InitConfig) target).getUriConfig() != null) {
                        ArrayList hosts = new ArrayList();
                        if (((InitConfig) target).getUriConfig().d != null) {
                            hosts.addAll(Arrays.asList(((InitConfig) target).getUriConfig().d));
                        }
                        if (FlowUtils.isNotEmpty(((InitConfig) target).getUriConfig().a)) {
                            hosts.add(((InitConfig) target).getUriConfig().a);
                        }
                        if (FlowUtils.isNotEmpty(((InitConfig) target).getUriConfig().e)) {
                            hosts.add(((InitConfig) target).getUriConfig().e);
                        }
                        if (FlowUtils.isNotEmpty(((InitConfig) target).getUriConfig().f)) {
                            hosts.add(((InitConfig) target).getUriConfig().f);
                        }
                        if (FlowUtils.isNotEmpty(((InitConfig) target).getUriConfig().c)) {
                            hosts.add(((InitConfig) target).getUriConfig().c);
                        }
                        if (FlowUtils.isNotEmpty(((InitConfig) target).getUriConfig().e)) {
                            hosts.add(((InitConfig) target).getUriConfig().e);
                        }
                        ((InitConfig) target).getUriConfig().getClass();
                        if (FlowUtils.isNotEmpty(null)) {
                            ((InitConfig) target).getUriConfig().getClass();
                            hosts.add(null);
                        }
                        if (FlowUtils.isNotEmpty(((InitConfig) target).getUriConfig().g)) {
                            hosts.add(((InitConfig) target).getUriConfig().g);
                        }
                        if (FlowUtils.isNotEmpty(((InitConfig) target).getUriConfig().b)) {
                            hosts.add(((InitConfig) target).getUriConfig().b);
                        }
                        if (FlowUtils.isNotEmpty(((InitConfig) target).getUriConfig().i)) {
                            hosts.add(((InitConfig) target).getUriConfig().i);
                        }
                        if (FlowUtils.isNotEmpty(((InitConfig) target).getUriConfig().h)) {
                            hosts.add(((InitConfig) target).getUriConfig().h);
                        }
                        hostsText = TextUtils.join("、", hosts);
                    } else {
                        hostsText = "SaaS默认";
                    }
                    config.put("服务域名配置", hostsText);
                    result.put("config", config);
                } catch (Throwable unused2) {
                }
                // Any exception stops filling, so the result holds only the keys added before the
                // failure; a missing or mistyped field never propagates an exception to the
                // caller.
                return result;
            case 12:
                JSONObject dispatcherJson = new JSONObject();
                FlowUtils.mergeJson((JSONObject) target, dispatcherJson);
                try {
                    dispatcherJson.put("appId", ((AppLogConfig) ((EventDispatcher) extra).host).appId);
                } catch (Throwable unused3) {
                }
                return dispatcherJson;
            // Type 13 returns a new wrapper holding appId and the copied JSON under config,
            // instead of adding appId into the copy.
            case 13:
                JSONObject wrapper = new JSONObject();
                JSONObject copied = new JSONObject();
                FlowUtils.mergeJson((JSONObject) target, copied);
                try {
                    wrapper.put("appId", ((DeviceParams) extra).provider.appId);
                    wrapper.put("config", copied);
                } catch (Throwable unused4) {
                }
                return wrapper;
            // The default branch expects a JsonUtils in extra; any other type there throws
            // ClassCastException inside the try, and the copy is returned without appId.
            default:
                JSONObject defaultJson = new JSONObject();
                FlowUtils.mergeJson((JSONObject) target, defaultJson);
                try {
                    defaultJson.put("appId", ((JsonUtils) extra).config.appId);
                } catch (Throwable unused5) {
                }
                return defaultJson;
        }
    }

    /**
     * Reads an identifier by reflection from the keyguard manager in extra and stores it in
     * OaidCache.value, where callers read it afterwards.
     */
    @Override
    public final void fetchOaid(OaidCallback callback) {
        // With no Context the cache is left as it was.
        if (((Context) target) == null) {
            return;
        }
        KeyguardManager keyguardManager = (KeyguardManager) extra;
        // A missing manager clears the cached value.
        if (keyguardManager == null) {
            new OAIDException("KeyguardManager not found");
            OaidCache.value = "";
            return;
        }
        try {
            Object invoke = keyguardManager.getClass().getDeclaredMethod("obtainOaid", new Class[0]).invoke(keyguardManager, new Object[0]);
            // A null result is turned into an exception so it lands in the same catch as a missing
            // method, leaving the cache unchanged in both cases.
            if (invoke == null) {
                throw new OAIDException("OAID obtain failed");
            }
            OaidCache.value = invoke.toString();
        } catch (Exception unused) {
        }
    }

    /**
     * Saves a record with the DAO in target and the database in extra, opening them first if
     * needed; holding the lock on this keeps the open-and-save sequence atomic with respect to
     * openDatabase and removeKey.
     */
    public final synchronized void persistWith(Record record) {
        ensureDatabase();
        RecordDao recordDao = (RecordDao) target;
        if (recordDao != null) {
            recordDao.save((SQLiteDatabase) extra, record);
        }
    }

    /**
     * Delivers the event in extra to the config and flushes it, but only when the gate in target
     * accepts that config; a rejected config is left untouched.
     */
    public final void flushEvent(AppLogConfig appLogConfig) {
        if (((EventGate) target).accepts(appLogConfig)) {
            appLogConfig.receive((CustomEvent) extra);
            appLogConfig.flush();
        }
    }

    /**
     * Moves every pending item from the list in target into the caller's list and empties the
     * source while holding the list's lock, so producers that lock the same list either add before
     * the copy or after the clear.
     */
    public final void drainPending(ArrayList arrayList) {
        synchronized ((LinkedList) target) {
            ((LinkedList) target).size();
            arrayList.addAll((LinkedList) target);
            ((LinkedList) target).clear();
        }
    }

    /**
     * Forwards each payload whose table name is eventv3 to the event observer, with its name and
     * its params parsed as JSON. One failure, such as unparseable params, stops the loop and is
     * logged, so later events in the list are not notified.
     */
    public final void notifyEventV3(List list) {
        try {
            for (MetricsPayload payload : (List<MetricsPayload>) list) {
                if ("eventv3".equals(payload.tableName())) {
                    CustomEvent event = (CustomEvent) payload;
                    EventObserver observer = ((ReportSender) target).appLog.eventObserver;
                    String name = event.eventName;
                    String params = event.paramsJson;
                    // Null params reach the observer as a null object, not an empty one.
                    observer.onEventV3(name, params != null ? new JSONObject(params) : null);
                }
            }
        } catch (Throwable th) {
            ((ReportSender) target).appLog.logger.log(5, null, "Notify event observer failed", th);
        }
    }

    /**
     * Writes a JSON array by pushing an empty-array scope, writing each element through
     * writeValue, then popping the scope. For [1,2] the first element turns the scope non-empty
     * without a comma and the second finds it non-empty and gets one, giving [1,2].
     */
    public final void writeArray(JSONArray jsonArray) throws IOException, JSONException {
        JsonScope emptyArray = JsonScope.EMPTY_ARRAY;
        // Called before the push so the array itself is separated correctly within its parent, for
        // example preceded by a comma or a colon.
        beginValue();
        ((List) extra).add(emptyArray);
        ((Writer) target).write("[");
        for (int i = 0; i < jsonArray.length(); i++) {
            writeValue(jsonArray.get(i));
        }
        peekNesting();
        List list = (List) extra;
        // Pops the scope pushed above, restoring the parent's scope so that the next sibling gets
        // its comma.
        list.remove(list.size() - 1);
        ((Writer) target).write("]");
    }

    /**
     * Reports a result to the JavaScript callback in target as one JSON object with success, the
     * random token from extra, the code object and the status; a JSONException while building it
     * drops the call silently.
     */
    public final void callback(boolean z, JSONObject jsonObject, String str) {
        try {
            ((JsCallback) target).invoke(new JSONObject().put("success", z).put("random", (String) extra).put("code", jsonObject).put("status", str));
        } catch (JSONException unused) {
        }
    }

    /**
     * Deletes by key through the DAO after ensuring the database, returning false when no DAO is
     * set; shares the lock on this with persistWith and openDatabase.
     */
    public final synchronized boolean removeKey(String str) {
        ensureDatabase();
        RecordDao recordDao = (RecordDao) target;
        if (recordDao != null) {
            return recordDao.remove((SQLiteDatabase) extra, str);
        }
        return false;
    }

    /**
     * Dispatches a JSON value by kind: arrays and objects recurse with their own scope handling,
     * and scalars first get their separator from beginValue.
     */
    public final void writeValue(Object obj) throws IOException, JSONException {
        if (obj instanceof JSONArray) {
            writeArray((JSONArray) obj);
        } else if (obj instanceof JSONObject) {
            writeObject((JSONObject) obj);
        } else {
            beginValue();
            // Java null and JSONObject.NULL are both written as the bare literal null; numbers go
            // through JSONObject.numberToString, which throws JSONException for NaN or infinite
            // values.
            if (obj == null || obj == JSONObject.NULL) {
                ((Writer) target).write("null");
            } else if (obj instanceof Boolean) {
                ((Writer) target).write(obj.toString());
            } else if (obj instanceof Number) {
                ((Writer) target).write(JSONObject.numberToString((Number) obj));
            } else {
                // Anything else, including strings, is written as a quoted string built from
                // toString.
                writeString(obj.toString());
            }
        }
    }

    /**
     * In type 3 the string is posted to the worker handler as message 2 instead of being written;
     * in every other type it is quoted and escaped into the Writer in target. Any exception,
     * including the Writer's IOException, is rethrown unchanged through sneakyThrow.
     */
    public final void writeString(String str) {
        try {
            Message obtain;
            switch (type) {
                case 3:
                    // Message.obtain reuses a pooled message; the handler thread picks it up
                    // later, so this returns before the message is handled.
                    obtain = Message.obtain();
                    obtain.what = 2;
                    obtain.obj = str;
                    ((Handler) this.target).sendMessage(obtain);
                    return;
                default:
                    ((Writer) this.target).write("\"");
                    int length = str.length();
                    for (int i = 0; i < length; i++) {
                        char charAt = str.charAt(i);
                        // Form feed, carriage return, backspace, tab and newline get short
                        // escapes; quote, slash and backslash get a backslash prefix, so a/b is
                        // written as a, backslash, slash, b; other characters below 32 get a hex
                        // escape; everything else, including non-ASCII, is written as is.
                        if (charAt == '\f') {
                            ((Writer) this.target).write("\\f");
                        } else if (charAt == '\r') {
                            ((Writer) this.target).write("\\r");
                        } else if (charAt == '\"' || charAt == '/' || charAt == '\\') {
                            ((Writer) target).write(92);
                            ((Writer) target).write(charAt);
                        } else {
                            switch (charAt) {
                                case 8:
                                    ((Writer) target).write("\\b");
                                    break;
                                case 9:
                                    ((Writer) target).write("\\t");
                                    break;
                                case 10:
                                    ((Writer) target).write("\\n");
                                    break;
                                default:
                                    // Control characters up to 31 without a short escape use the
                                    // %04x format, so character 1 becomes backslash, u, 0001.
                                    if (charAt <= '\037') {
                                        ((Writer) target).write(String.format("\\u%04x", new Object[] {Integer.valueOf(charAt)}));
                                    } else {
                                        ((Writer) target).write(charAt);
                                    }
                                    break;
                            }
                        }
                    }
                    ((Writer) target).write("\"");
                    return;
            }
        } catch (Throwable th) {
            // sneakyThrow always throws, so this throw is never reached; it only tells the
            // compiler the method ends here.
            throw sneakyThrow(th);
        }
    }

    /**
     * The type 7 writer reports an empty string instead of its output; every other type uses
     * Object's default description.
     */
    @Override
    public final String toString() {
        switch (type) {
            case 7:
                return "";
            default:
                return super.toString();
        }
    }

    /**
     * Persists a batch of payloads in one database transaction and notifies observers afterwards.
     * Nothing happens for a null or empty list or when the init config disables event tracking;
     * missing device params or init config do not block saving.
     */
    public final void saveEvents(List list) {
        if (list != null && !list.isEmpty()) {
            DeviceParams deviceParams = ((ReportSender) target).deviceParams;
            if (deviceParams != null) {
                InitConfig initConfig = deviceParams.initConfig;
                if (initConfig != null && !initConfig.isTrackEventEnabled()) {
                    return;
                }
            }
            // Payloads are sorted into three lists during insertion so observers can be notified
            // after the transaction has ended.
            ArrayList<LaunchEvent> launchEvents = new ArrayList<>(4);
            ArrayList<TerminateEvent> terminateEvents = new ArrayList<>(4);
            ArrayList<MetricsPayload> customEvents = new ArrayList<>(4);

            ((ReportSender) target).appLog.getClass();
            SQLiteDatabase writableDatabase = null;
            try {
                writableDatabase = ((EventDbHelper) extra).getWritableDatabase();
                // One transaction covers the whole batch; a throw part way skips
                // setTransactionSuccessful, so the transaction is not marked successful.
                writableDatabase.beginTransaction();
                ContentValues values = null;
                for (Object item : list) {
                    MetricsPayload metricsPayload = (MetricsPayload) item;
                    // Payloads without an app id take the app log's id before being intercepted
                    // and written.
                    if (TextUtils.isEmpty(metricsPayload.appId)) {
                        metricsPayload.appId = ((ReportSender) target).appLog.appId;
                    }
                    ((ReportSender) target).eventInterceptor.intercept(metricsPayload);
                    String tableName = metricsPayload.tableName();
                    // One ContentValues is reused and cleared for each payload, so columns from
                    // the previous row never leak into the next insert.
                    if (values == null) {
                        values = new ContentValues();
                    } else {
                        values.clear();
                    }
                    metricsPayload.writeValues(values);
                    // insert returns the new row id, or -1 when the row could not be inserted; the
                    // id stays on the payload and is recorded later for launches.
                    metricsPayload.rowId = writableDatabase.insert(tableName, null, values);
                    // The eventv3 check comes first, so a payload in that table is not also
                    // treated as a launch or terminate event.
                    if ("eventv3".equals(metricsPayload.tableName())) {
                        customEvents.add(metricsPayload);
                    } else if (metricsPayload instanceof LaunchEvent) {
                        launchEvents.add((LaunchEvent) metricsPayload);
                    } else if (metricsPayload instanceof TerminateEvent) {
                        terminateEvents.add((TerminateEvent) metricsPayload);
                    }
                    DeviceUtils.postEvent("event_save_db", metricsPayload);
                }
                writableDatabase.setTransactionSuccessful();
                MetricsReporter reporter = ((ReportSender) target).metricsReporter;
                String tag = ((ReportSender) target).getMetricTag();
                // The batch-size metric and a count of one under the metric tag are reported only
                // after the transaction is marked successful; a null tag is replaced before
                // reporting.
                if (!list.isEmpty()) {
                    if (reporter != null) {
                        reporter.report(new BatchSizeMetric(list.size()));
                    }
                    if (reporter != null) {
                        if (tag == null) {
                            tag = "";
                        }
                        reporter.report(new CountMetric(1L, tag));
                    }
                }
            } catch (Throwable th) {
                ((ReportSender) target).appLog.logger.log(5, null, "Insert to table failed", th);
                // On failure the error is logged, and it is reported as a metric unless the batch
                // starts with a JsonMetricsPayload.
                if (list.size() > 0 && !(list.get(0) instanceof JsonMetricsPayload)) {
                    NetworkUtils.reportError(((ReportSender) target).metricsReporter, th);
                }
            } finally {
                // Ends the transaction whether or not the inserts succeeded; writableDatabase is
                // still null here if getWritableDatabase threw.
                FlowUtils.endTransaction(writableDatabase);
            }
            // Runs after a failure too, so observers hear about payloads handled before the throw
            // even though the transaction was not marked successful.
            notifyEventV3(customEvents);
            try {
                for (TerminateEvent terminateEvent : terminateEvents) {
                    // A duration of -1 marks a resumed session and calls onSessionResume; any
                    // other duration ends the session. A throw from an observer stops the
                    // remaining terminate notifications.
                    if (terminateEvent.duration == -1L) {
                        ((ReportSender) target).appLog.eventObserver.onSessionResume(terminateEvent.sessionId);
                        continue;
                    }
                    ((ReportSender) target).appLog.eventObserver.onSessionEnd(terminateEvent.sessionId);
                }
            } catch (Throwable th2) {
                ((ReportSender) target).appLog.logger.log(5, null, "Notify event observer failed", th2);
            }
            try {
                // Launches are first all recorded in the session store by row id and timestamp and
                // only then announced with onSessionStart, so an observer reacting to a start
                // finds every launch of the batch already recorded.
                Iterator<LaunchEvent> it = launchEvents.iterator();
                while (it.hasNext()) {
                    MetricsPayload launch = it.next();
                    ((ReportSender) target).appLog.sessionStore.record(launch.rowId, launch.timestamp);
                }
                Iterator<LaunchEvent> it2 = launchEvents.iterator();
                while (it2.hasNext()) {
                    MetricsPayload launch = it2.next();
                    ((ReportSender) target).appLog.eventObserver.onSessionStart(launch.sessionId);
                }
            } catch (Throwable th3) {
                ((ReportSender) target).appLog.logger.log(5, null, "Notify session observer failed ", th3);
            }
        }
    }

    /**
     * Opens the database on first use with the global context; after openDatabase has run once
     * target is non-null and this does nothing.
     */
    public final void ensureDatabase() {
        if (((RecordDao) target) == null) {
            openDatabase(InsightGlobals.context);
        }
    }

    /**
     * Returns the innermost scope, the last element of the stack in extra; an empty stack throws
     * IndexOutOfBoundsException, which is why beginValue checks for emptiness first.
     */
    public final JsonScope peekNesting() {
        List list = (List) extra;
        return (JsonScope) list.get(list.size() - 1);
    }

    /**
     * Writes the separator the current scope needs before a value and advances the scope: a first
     * array element turns empty array into non-empty without a comma, later elements get a comma,
     * and a value after a key gets a colon and marks the object non-empty. The NULL scope passes;
     * any other scope throws Nesting problem.
     */
    public final void beginValue() throws IOException, JSONException {
        if (!((List) extra).isEmpty()) {
            JsonScope peekNesting = peekNesting();
            JsonScope emptyArray = JsonScope.EMPTY_ARRAY;
            JsonScope nonEmptyArray = JsonScope.NONEMPTY_ARRAY;
            List list = (List) extra;
            if (peekNesting == emptyArray) {
                list.set(list.size() - 1, nonEmptyArray);
            } else if (peekNesting == nonEmptyArray) {
                ((Writer) target).write(",");
            } else if (peekNesting == JsonScope.DANGLING_KEY) {
                ((Writer) target).write(":");
                list.set(list.size() - 1, JsonScope.NONEMPTY_OBJECT);
            } else if (peekNesting != JsonScope.NULL) {
                throw new JSONException("Nesting problem");
            }
        }
    }

    /**
     * In type 7 this streams the object to the Writer in target using the nesting stack; in other
     * types it parses a download report instead, storing stream_id in target and a list of
     * DownloadInfo in extra.
     */
    public final void writeObject(JSONObject jsonObject) throws IOException, JSONException {
        switch (type) {
            // Trace for key a with value 1: after the brace the scope is empty object, so no
            // comma; it becomes dangling key, the key is quoted, and the value's beginValue writes
            // the colon and marks the scope non-empty, giving {"a":1}. A second key would see
            // non-empty object and get a comma.
            case 7:
                JsonScope emptyObject = JsonScope.EMPTY_OBJECT;
                beginValue();
                ((List) this.extra).add(emptyObject);
                ((Writer) this.target).write("{");
                Iterator<String> keys = jsonObject.keys();
                while (true) {
                    boolean hasNext = keys.hasNext();
                    JsonScope nonEmptyObject = JsonScope.NONEMPTY_OBJECT;
                    if (!hasNext) {
                        break;
                    }
                    String key = keys.next();
                    Object value = jsonObject.get(key);
                    JsonScope peekNesting = peekNesting();
                    // Only an empty or non-empty object scope may precede a key; any other scope
                    // here raises Nesting problem.
                    if (peekNesting == nonEmptyObject) {
                        ((Writer) this.target).write(44);
                    } else if (peekNesting != emptyObject) {
                        throw new JSONException("Nesting problem");
                    }
                    JsonScope danglingKey = JsonScope.DANGLING_KEY;
                    List list = (List) this.extra;
                    list.set(list.size() - 1, danglingKey);
                    // Keys go straight through writeString, which does not call beginValue, so the
                    // key adds no separator; the colon comes from the value's beginValue.
                    writeString(key);
                    writeValue(value);
                }
                peekNesting();
                List list2 = (List) this.extra;
                // Pops the object scope so the parent sees this object as one finished value.
                list2.remove(list2.size() - 1);
                ((Writer) this.target).write("}");
                return;
            default:
                // A null object leaves target and extra unchanged.
                if (jsonObject != null) {
                    // target is replaced whenever an object is given, even when stream_id is
                    // absent.
                    this.target = jsonObject.optString("stream_id");
                    JSONArray optJSONArray = jsonObject.optJSONArray("downinfo");
                    // extra gets a new list only when downinfo holds at least one entry; otherwise
                    // it keeps its earlier value.
                    if (optJSONArray != null && optJSONArray.length() > 0) {
                        this.extra = new ArrayList<>();
                        for (int i = 0; i < optJSONArray.length(); i++) {
                            JSONObject item = optJSONArray.getJSONObject(i);
                            DownloadInfo downloadInfo = new DownloadInfo();
                            // Missing fields fall back to the optInt, optLong and optString
                            // defaults; an entry that is not an object makes getJSONObject throw,
                            // leaving a partly filled list in extra.
                            if (item != null) {
                                downloadInfo.trackType = item.optInt("trackType");
                                downloadInfo.size = item.optLong("size");
                                downloadInfo.costTime = item.optLong("costTime");
                                downloadInfo.timestamp = item.optLong("timestamp");
                                downloadInfo.loadType = item.optString("loadType");
                                downloadInfo.host = item.optString("host");
                            }
                            ((ArrayList) this.extra).add(downloadInfo);
                        }
                    }
                }
                return;
        }
    }

    /**
     * Turns the bound service into an id string: it hashes this app's first signing certificate
     * with SHA-1, sends the package name, that hex digest and a fixed type string in a binder
     * transaction, and reads a string back. A null service or no usable signature returns null
     * without a call.
     */
    @Override
    public final Object readOpenId(Object service) throws RemoteException {
        int mode = type;
        String openId = null;
        switch (mode) {
            // Type 1 uses the IOpenIdService path with OpenIdServiceProxy; every other type uses
            // IRemoteO with RemoteProxyO, which differs in how package info is loaded and how
            // failures are logged.
            case 1: {
                IOpenIdService openIdService = (IOpenIdService) service;
                if (openIdService != null) {
                    Context context = (Context) this.target;
                    Signature[] signatures;
                    try {
                        // Flag 64 is PackageManager.GET_SIGNATURES, which fills the signatures
                        // field; a lookup failure leaves signatures null and the method returns
                        // null.
                        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 64);
                        if (packageInfo != null) {
                            signatures = packageInfo.signatures;
                        } else {
                            signatures = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        signatures = null;
                    }
                    String sign;
                    if (signatures != null && signatures.length > 0) {
                        byte[] certificate = signatures[0].toByteArray();
                        try {
                            MessageDigest digest = MessageDigest.getInstance("SHA1");
                            if (digest != null) {
                                byte[] hash = digest.digest(certificate);
                                StringBuilder builder = new StringBuilder();
                                for (byte b : hash) {
                                    // Each byte becomes two lowercase hex digits: OR-ing 0x100
                                    // forces a three-digit string and dropping the first digit
                                    // keeps any leading zero. Byte 0x0a gives 10a then 0a; byte -1
                                    // gives 1ff then ff.
                                    builder.append(Integer.toHexString(b & 0xff | 0x100).substring(1, 3));
                                }
                                sign = builder.toString();
                            } else {
                                sign = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            sign = null;
                        }
                    } else {
                        sign = null;
                    }
                    if (!TextUtils.isEmpty(sign)) {
                        String packageName = ((Context) this.target).getPackageName();
                        // The service must be the proxy made by asInterface, since its raw binder
                        // is used directly for the transaction.
                        OpenIdServiceProxy proxy = (OpenIdServiceProxy) openIdService;
                        Parcel data = Parcel.obtain();
                        Parcel reply = Parcel.obtain();
                        try {
                            // The interface token and the three strings are written in this fixed
                            // order before transaction code 1 is sent.
                            data.writeInterfaceToken("com.heytap.openid.IOpenID");
                            data.writeString(packageName);
                            data.writeString(sign);
                            data.writeString("OUID");
                            proxy.remote.transact(1, data, reply, 0);
                            // readException rethrows an exception reported by the remote side
                            // before the reply string is read.
                            reply.readException();
                            openId = reply.readString();
                        } finally {
                            // Both parcels go back to the pool in finally, even when the
                            // transaction throws.
                            reply.recycle();
                            data.recycle();
                        }
                    }
                }
                return openId;
            }
            default: {
                IRemoteO remoteService = (IRemoteO) service;
                if (remoteService != null) {
                    Context context = (Context) this.target;
                    Signature[] signatures;
                    try {
                        // Same steps as type 1, but package info comes from PackageUtils and
                        // failures are logged through LogManager instead of printed.
                        PackageInfo info = PackageUtils.getPackageInfo(context, 64, context.getPackageName());
                        if (info != null) {
                            signatures = info.signatures;
                        } else {
                            signatures = null;
                        }
                    } catch (Throwable e) {
                        Logger logger = LogManager.getLogger();
                        Object[] args = new Object[0];
                        ((LogManager) logger).log(1, e, "getPackageInfo failed", args);
                        signatures = null;
                    }
                    String sign;
                    if (signatures != null && signatures.length > 0) {
                        byte[] certificate = signatures[0].toByteArray();
                        try {
                            MessageDigest digest = MessageDigest.getInstance("SHA1");
                            if (digest != null) {
                                byte[] hash = digest.digest(certificate);
                                StringBuilder builder = new StringBuilder();
                                for (byte b : hash) {
                                    builder.append(Integer.toHexString(b & 0xff | 0x100).substring(1, 3));
                                }
                                sign = builder.toString();
                            } else {
                                sign = null;
                            }
                        } catch (Throwable e) {
                            Logger logger = LogManager.getLogger();
                            Object[] args = new Object[0];
                            ((LogManager) logger).log(1, e, "Sign package info failed", args);
                            sign = null;
                        }
                    } else {
                        sign = null;
                    }
                    if (!TextUtils.isEmpty(sign)) {
                        String packageName = ((Context) this.target).getPackageName();
                        RemoteProxyO proxy = (RemoteProxyO) remoteService;
                        Parcel data = Parcel.obtain();
                        Parcel reply = Parcel.obtain();
                        try {
                            data.writeInterfaceToken("com.heytap.openid.IOpenID");
                            data.writeString(packageName);
                            data.writeString(sign);
                            data.writeString("OUID");
                            proxy.remote.transact(1, data, reply, 0);
                            reply.readException();
                            openId = reply.readString();
                        } finally {
                            reply.recycle();
                            data.recycle();
                        }
                    }
                }
                return openId;
            }
        }
    }

    /**
     * Returns target as a String; a non-String target throws ClassCastException.
     */
    @Override
    public final String getStringValue() {
        return (String) target;
    }

    /**
     * Wraps a binder for readOpenId: an in-process object found by queryLocalInterface under the
     * identity interface token is used directly if it has the expected interface, otherwise a new
     * proxy keeps the binder for transactions. A null binder returns null.
     */
    @Override
    public final Object asInterface(IBinder binder) {
        int mode = type;
        Object service = null;
        switch (mode) {
            case 1: {
                int stubId = OpenIdServiceStub.id;
                if (binder != null) {
                    IInterface local = binder.queryLocalInterface("com.heytap.openid.IOpenID");
                    if (local != null && local instanceof IOpenIdService) {
                        service = (IOpenIdService) local;
                    } else {
                        OpenIdServiceProxy proxy = new OpenIdServiceProxy();
                        service = proxy;
                        proxy.remote = binder;
                    }
                }
                return service;
            }
            // All types other than 1 produce an IRemoteO or a RemoteProxyO.
            default: {
                int stubId = RemoteStubO.id;
                if (binder != null) {
                    IInterface local = binder.queryLocalInterface("com.heytap.openid.IOpenID");
                    if (local != null && local instanceof IRemoteO) {
                        service = (IRemoteO) local;
                    } else {
                        RemoteProxyO proxy = new RemoteProxyO();
                        service = proxy;
                        proxy.remote = binder;
                    }
                }
                return service;
            }
        }
    }

    /**
     * Same flow as getOpenId, but the delegate is read as a FlagHolder and the binder helper is a
     * type 1 instance, so asInterface and readOpenId take their OpenIdServiceProxy branches.
     */
    @Override
    public final OpenIdResult fetchOpenId(Context context) {
        FlagHolder holder = (FlagHolder) this.target;
        if (holder != null && !((Boolean) ((LazyValue) this.extra).get())) {
            return holder.fetchOpenId(context);
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
        intent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");
        CrashBusHelper crashBusHelper = new CrashBusHelper(context, intent, (BinderResultFetcher) new AnalyticsHelper(1, this, context));
        String str = (String) crashBusHelper.bindAndFetch();
        OpenIdResult result = new OpenIdResult();
        result.value = str;
        return result;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, the cast is not checked at runtime and the original throwable is
        // thrown as is; the RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }

}
