/*
 * Bundles several unrelated helpers in one class: each constructor sets variant and fills the four
 * generic Object fields with different types, and each method casts those fields to the types its
 * own constructor stored. One variant caches crash handlers per crash type and is built lazily as
 * a singleton. Two variants bind an Android service from a worker thread and block on a latch
 * until the binder arrives. One builds a multipart POST that must be used in order: construct,
 * write form fields and file parts, then finishUpload. Others keep attach-data maps, forward
 * analytics events, zip log JSON and format a message string.
 */
package crashreport;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.thinkingdata.analytics.TDWebAppInterface;
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;

import com.apm.insight.AttachUserData;
import com.apm.insight.CrashType;
import com.apm.insight.entity.Header;

import report.AppLog;
import app.report.ReportSender;
import report.ResultFetcher;

import logging.Logger;
import logging.LogManager;

import text.StringHelpers;

import monitor.CrashCatcher;

import naming.FileNames;

import logzip.ConfigHolder;
import logzip.ZipParams;
import logzip.ZipUtils;

import crashhandler.CrashHandler;
import crashhandler.Config;
import crashhandler.DefaultHandler;
import crashhandler.Storage;

import crashdata.CrashData;
import crashdata.LogContext;
import crashdata.LogWriter;

import channel.Sink;
import channel.Source;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds several independent helpers; {@link #variant} tells which constructor
 * filled the generic fields and so what they hold.
 */
public final class CrashBusHelper implements cn.thinkingdata.analytics.InstanceProcessor , LogWriter{
    /**
     * Lazily created singleton; it is only written inside the synchronized getInstance.
     */
    public static volatile CrashBusHelper instance;
    /**
     * Records which constructor ran; bindAndFetch and toString branch on it.
     */
    public final int variant;
    public Object state;
    public Object target;
    public Object delegate;
    public Object host;

    /**
     * For any variant except 9, this sets state, target and delegate to empty HashMaps, which the
     * attach and pending lists in state and target need. For 9 all four fields stay null.
     */
    public CrashBusHelper(int variant) {
        this.variant = variant;
        if (variant != 9) {
            state = new HashMap<>();
            target = new HashMap<>();
            delegate = new HashMap<>();
            host = null;
        }
    }

    /**
     * Builds the instance once from the global context through the context constructor (variant
     * 5). It throws IllegalArgumentException while that context is null. Later calls return the
     * same object even if the context changes.
     */
    public static synchronized CrashBusHelper getInstance() {
        if (instance == null) {
            Context ctx = com.apm.insight.InsightGlobals.context;
            if (ctx == null) {
                throw new IllegalArgumentException("NpthBus not init");
            } else {
                instance = new CrashBusHelper(ctx);
            }
        }
        return instance;
    }

    /**
     * A null type returns the data unchanged. Otherwise the cached or newly created handler
     * processes it with null and false. Types that have no handler pass the data through
     * unchanged.
     */
    public final CrashData applyHandler(CrashType crashType, CrashData crashData) {
        if (crashType == null) {
            return crashData;
        }
        CrashHandler handler = getCrashHandler(crashType);
        if (handler != null) {
            return handler.handleReport(crashData, null, false);
        }
        return crashData;
    }

    /**
     * Returns null for an empty collector. Otherwise each collected entry's json goes into the
     * "data" array, and the given array is stored as "all_data". For example, two collected
     * entries give a two-element "data" array. A header is then prepared and attached.
     */
    public final CrashData buildReport(JSONArray data, LinkedList<CrashData> collector) {
        if (collector.isEmpty()) return null;
        CrashData result = new CrashData();
        JSONArray arr = new JSONArray();
        for (CrashData crashData : collector) {
            arr.put(crashData.json);
        }
        result.put("data", arr);
        result.put("all_data", data);
        Header header = Header.a();
        Header.addRuntimeHeader(header.a);
        header.h();
        header.j();
        header.k();
        Header.f(header);
        result.setHeader(header);
        return result;
    }

    /**
     * Variant 0 calls the BinderCall in delegate, and every other variant calls the ResultFetcher
     * in delegate. On the main thread both return null: variant 0 does so silently, the others
     * after logging. If bindService returns false, null is returned and nothing is unbound. The
     * latch from the constructor starts at 1 and is never reset, so after one completed wait a
     * later call on the same object no longer waits.
     */
    public final Object bindAndFetch() {
        Object fetchResult = null;
        switch (variant) {
            case 0:
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    ServiceBinder connection = null;
                    try {
                        ServiceBinder created = new ServiceBinder((CountDownLatch) state, (BinderCall) delegate, 0);
                        if (!((Context) host).bindService((Intent) target, created, Context.BIND_AUTO_CREATE)) {
                            return null;
                        }
                        ((CountDownLatch) state).await();
                        // connection is set only after await returns, so the finally block unbinds
                        // only a connection whose wait finished.
                        connection = created;
                        // Any Throwable from binding, waiting or the call is caught, so the result
                        // stays null.
                        fetchResult = ((BinderCall) delegate).call(connection.binder);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    } finally {
                        unbindQuietly(connection);
                    }
                }
                return fetchResult;
            default:
                // Reached by every variant except 0, so delegate must hold a ResultFetcher, as the
                // intent/fetcher constructor stores (variant 7).
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    Logger logger = LogManager.getInstance();
                    ((LogManager) logger).logMessage(1, null, "can't run in ui thread", new Object[0]);
                } else {
                    ServiceBinder connection = null;
                    try {
                        ServiceBinder created = new ServiceBinder((CountDownLatch) state, (ResultFetcher) delegate, 1);
                        if (!((Context) host).bindService((Intent) target, created, Context.BIND_AUTO_CREATE)) {
                            return null;
                        }
                        ((CountDownLatch) state).await();
                        connection = created;
                        fetchResult = ((ResultFetcher) delegate).fetch(connection.binder);
                    } catch (Throwable e) {
                        Logger logger = LogManager.getInstance();
                        ((LogManager) logger).logError(1, e, "blockFetchResult failed", new Object[0]);
                    } finally {
                        releaseConnection(connection);
                    }
                }
                return fetchResult;
        }
    }

    /**
     * Completes the request and receives response from the server.
     *
     * @return the response lines joined into one String in case the server
     * returned status OK, otherwise an exception is thrown.
     * @throws IOException if the server did not return status OK or the connection fails
     */
    public final String finishUpload() throws IOException {
        String lineEnd = "\r\n";
        String twoHyphens = "--";
        List<String> response = new ArrayList<String>();
        // The closing delimiter is CRLF, "--", the boundary and "--", then CRLF. For example,
        // boundary AAA1000AAA gives "\r\n--AAA1000AAA--\r\n".
        String endBoundary = lineEnd + twoHyphens + (String) state + twoHyphens + lineEnd;
        byte[] bytes = endBoundary.getBytes();
        DataOutputStream out = (DataOutputStream) delegate;
        out.write(bytes);
        out.flush();
        // Closing the stream ends the request body before getResponseCode sends the request and
        // reads the status.
        out.close();

        HttpURLConnection connection = (HttpURLConnection) target;
        int status = connection.getResponseCode();
        // Only status 200 is read. Any other code throws IOException carrying the status.
        if (status == HttpURLConnection.HTTP_OK) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line = null;
            while ((line = reader.readLine()) != null) {
                response.add(line);
            }
            reader.close();
            connection.disconnect();
        } else {
            throw new IOException(StringHelpers.concat("Server returned non-OK status: ", status));
        }

        StringBuilder strBuilder = new StringBuilder();
        // Lines are joined with no separator, so the server's line breaks do not appear in the
        // result.
        for (String line : response) {
            strBuilder.append(line);
        }

        return strBuilder.toString();
    }

    /**
     * state is the cache, keyed by CrashType. On a miss a DefaultHandler is built from the
     * context, config and storage plus a per-type code, and then cached. Types with no case, such
     * as ALL, give null and are never cached, so each lookup for them runs the switch again.
     */
    public final CrashHandler getCrashHandler(CrashType crashType) {
        Map handlers = (Map) state;
        CrashHandler crashHandler = (CrashHandler) handlers.get(crashType);
        if (crashHandler != null) {
            return crashHandler;
        }

        // Each type maps to its own integer code passed to DefaultHandler. For example, JAVA gives
        // 5 and ANR gives 0.
        switch (crashType) {
            case JAVA: {
                crashHandler = new DefaultHandler((Context) host, (Config) target, (Storage) delegate, 5);
            }
            break;
            case CUSTOM_JAVA: {
                crashHandler = new DefaultHandler((Context) host, (Config) target, (Storage) delegate, 2);
            }
            break;
            case NATIVE: {
                crashHandler = new DefaultHandler((Context) host, (Config) target, (Storage) delegate, 7);
            }
            break;
            case LAUNCH: {
                crashHandler = new DefaultHandler((Context) host, (Config) target, (Storage) delegate, 6);
            }
            break;
            case ENSURE: {
                crashHandler = new DefaultHandler((Context) host, (Config) target, (Storage) delegate, 4);
            }
            break;
            case DART: {
                crashHandler = new DefaultHandler((Context) host, (Config) target, (Storage) delegate, 3);
            }
            break;
            case BLOCK: {
                crashHandler = new DefaultHandler((Context) host, (Config) target, (Storage) delegate, 1);
            }
            break;
            case ANR: {
                crashHandler = new DefaultHandler((Context) host, (Config) target, (Storage) delegate, 0);
            }
            break;
            default:
                break;
        }
        if (crashHandler != null) {
            handlers.put(crashType, crashHandler);
        }
        return crashHandler;
    }

    /**
     * ALL expands to six types: LAUNCH, JAVA, CUSTOM_JAVA, NATIVE and ANR in turn, then DART
     * through the reassignment and the shared final call. BLOCK and ENSURE are not included. The
     * same object is added to every list.
     */
    public final void addAttachData(AttachUserData userData, CrashType type) {
        if (type == CrashType.ALL) {
            addAttachDataForType(userData, CrashType.LAUNCH);
            addAttachDataForType(userData, CrashType.JAVA);
            addAttachDataForType(userData, CrashType.CUSTOM_JAVA);
            addAttachDataForType(userData, CrashType.NATIVE);
            addAttachDataForType(userData, CrashType.ANR);
            type = CrashType.DART;
        }
        addAttachDataForType(userData, type);
    }

    /**
     * Adds a upload file section to the request
     *
     * @param fieldName  name attribute in <input type="file" name="..." />
     * @param uploadFile a File to be uploaded
     * @param headers    extra attributes appended to the Content-Disposition line
     * @throws IOException
     */
    public final void writeFilePart(String fieldName, File uploadFile, HashMap<String, String> headers) throws IOException {

        // Needs the multipart variant: state holds the boundary and delegate the request stream.
        // The part header lists name, filename and each extra entry as key="value". For example,
        // {k=v} adds ; k="v" after the filename, and an empty map adds nothing. The file bytes
        // follow in 8192-byte chunks. String bytes use the platform default charset.
        String fileName = uploadFile.getName();

        StringBuilder contentBody = new StringBuilder(100);
        contentBody.append("--");
        androidx.compose.runtime.changelist.Strings.appendAll(contentBody, (String) state, "\r\nContent-Disposition: form-data; name=\"",
                fieldName, "\"; filename=\"");
        contentBody.append(fileName).append("\"");

        Iterator<Map.Entry<String, String>> it = headers.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            contentBody.append("; ").append(entry.getKey()).append("=\"");
            contentBody.append(entry.getValue()).append("\"");
        }

        contentBody.append("\r\nContent-Transfer-Encoding: binary\r\n\r\n");

        DataOutputStream out = (DataOutputStream) delegate;
        // The header must reach the stream before the raw file bytes so the part is well formed.
        out.write(contentBody.toString().getBytes());

        FileInputStream inputStream = new FileInputStream(uploadFile);
        byte[] buffer = new byte[8192];
        int bytesRead = -1;
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, bytesRead);
        }
        inputStream.close();

        // MUST LEAVE A BLANK LINE in byte data.
        out.write("\r\n".getBytes());
        out.flush();
    }

    /**
     * Adds a form field to the request
     *
     * @param name  field name
     * @param value field value
     */
    public final void writeFormField(String name, String value) {
        // Writes one text/plain part: the boundary line, the disposition and content type, a blank
        // line, then the value and CRLF. An IOException is printed and swallowed, so the caller
        // cannot tell the part was lost.
        StringBuilder contentBody = new StringBuilder(100);
        contentBody.append("--");
        androidx.compose.runtime.changelist.Strings.appendAll(contentBody, (String) state, "\r\nContent-Disposition: form-data; name=\"",
                name, "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n");
        contentBody.append(value).append("\r\n");
        try {
            ((DataOutputStream) delegate).write(contentBody.toString().getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by variant 0. A null connection is ignored, and unbind errors are printed rather than
     * thrown.
     */
    public final void unbindQuietly(ServiceBinder connection) {
        if (connection != null) {
            try {
                ((Context) host).unbindService(connection);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Used by the ResultFetcher path. It behaves like unbindQuietly but sends errors to the log.
     */
    public final void releaseConnection(ServiceBinder connection) {
        if (connection != null) {
            try {
                ((Context) host).unbindService(connection);
            } catch (Throwable e) {
                Logger logger = LogManager.getInstance();
                ((LogManager) logger).logError(1, e, "Release connection failed", new Object[0]);
            }
        }
    }

    /**
     * Creates the list for a type on first use. Duplicates are kept, so adding one object twice
     * stores it twice.
     */
    public final void addAttachDataForType(AttachUserData userData, CrashType type) {
        Map attachUserData = (Map) state;
        List<AttachUserData> dataCrashType;
        if (attachUserData.get(type) == null) {
            dataCrashType = new ArrayList<AttachUserData>();
            attachUserData.put(type, dataCrashType);
        } else {
            dataCrashType = (List<AttachUserData>) attachUserData.get(type);
        }
        dataCrashType.add(userData);
    }

    /**
     * Same as addAttachDataForType, but for the pending map held in target.
     */
    public final void addPendingData(AttachUserData userData, CrashType type) {
        Map pendingAttachUserData = (Map) target;
        List<AttachUserData> dataCrashType;
        if (pendingAttachUserData.get(type) == null) {
            dataCrashType = new ArrayList<AttachUserData>();
            pendingAttachUserData.put(type, dataCrashType);
        } else {
            dataCrashType = (List<AttachUserData>) pendingAttachUserData.get(type);
        }
        dataCrashType.add(userData);
    }

    /**
     * List.remove(Object) drops only the first equal entry. A missing list does nothing, and an
     * emptied list stays in the map.
     */
    public final void removeAttachData(AttachUserData userData, CrashType type) {
        List<AttachUserData> dataCrashType = (List<AttachUserData>) ((Map) state).get(type);
        if (dataCrashType != null) {
            dataCrashType.remove(userData);
        }
    }

    /**
     * Mirrors removeAttachData, using the pending map in target.
     */
    public final void removePendingData(AttachUserData userData, CrashType type) {
        List<AttachUserData> dataCrashType = (List<AttachUserData>) ((Map) target).get(type);
        if (dataCrashType != null) {
            dataCrashType.remove(userData);
        }
    }

    @Override
    public final void process(ThinkingAnalyticsSDK sdk) {
        // Acts only for the analytics instance whose token equals the string in state. It sets the
        // flag on target and then forwards the delegate string to host's trackFromH5 with that
        // instance.
        if (sdk.getToken().equals((String) state)) {
            ((cn.thinkingdata.analytics.j_2) target).a = true;
            ((TDWebAppInterface) host).trackFromH5((String) delegate, sdk);
        }
    }

    @Override
    public final String toString() {
        // Variant 9 formats state, target and delegate as strings, with send_time fixed at 0. Null
        // fields print as "null".
        switch (variant) {
            case 9:
                return StringHelpers.appendAndBuild(new StringBuilder("CloudMessage{mParams='").append((String) state)
                        .append("', mType=").append((String) target).append(", send_time=0, command_id='"),
                        (String) delegate, "'}");
            default:
                return super.toString();
        }
    }

    @Override
    public final void write(JSONObject object) {
        // Zips the JSON text under state's id into a "logZip" directory inside the directory held
        // in target. The entry name comes from host's kind and delegate's value.
        ZipUtils.zip(((LogContext) state).id, object.toString(), new File((File) target, "logZip"),
                FileNames.build(((ConfigHolder) host).kind, ((ZipParams) delegate).value));
    }

    /**
     * Variant 5 uses an empty handler cache in state and the context in host. If Config.create or
     * Storage construction throws, the error is reported and target or delegate stays null, and
     * those nulls are later passed into DefaultHandler. lastTimestamp starts at -1.
     */
    public CrashBusHelper(Context context) {
        variant = 5;
        state = new HashMap<>();
        this.host = context;
        try {
            this.target = Config.create();
            Storage storage = new Storage();
            storage.lastTimestamp = -1L;
            this.delegate = storage;
        } catch (Throwable e) {
            CrashCatcher.report("NPTH_CATCH", e);
        }
    }

    /**
     * Variant 7 pairs with the ResultFetcher branch of bindAndFetch. The latch of count 1 allows
     * one real wait per object.
     */
    public CrashBusHelper(Context context, Intent intent, ResultFetcher fetcher) {
        variant = 7;
        host = context;
        target = intent;
        delegate = fetcher;
        state = new CountDownLatch(1);
    }

    /**
     * Variant 6 keeps the sender in host, its appLog in state and a main-thread Handler in target.
     * delegate takes appLog.extra once, at construction.
     */
    public CrashBusHelper(ReportSender reportSender) {
        variant = 6;
        this.host = reportSender;
        this.state = reportSender.appLog;
        this.target = new Handler(Looper.getMainLooper());
        AppLog appLog = ((ReportSender) this.host).appLog;
        this.delegate = appLog.extra;
    }

    /**
     * Stores all fields and the variant exactly as given, with no defaults or checks.
     */
    public CrashBusHelper(Object host, Object state, Object target, Object delegate, int variant) {
        this.variant = variant;
        this.host = host;
        this.state = state;
        this.target = target;
        this.delegate = delegate;
    }

    public CrashBusHelper(String requestURL) throws IOException {
        variant = 8;
        // The boundary wraps the current millisecond count in "AAA". For example, a count of 1000
        // gives AAA1000AAA, and finishUpload closes with the same value.
        String boundary = "AAA" + System.currentTimeMillis() + "AAA";
        state = boundary;
        URL url = new URL(requestURL);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        target = connection;
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // getOutputStream connects now, so construction can throw IOException before any part is
        // written.
        delegate = new DataOutputStream(connection.getOutputStream());
    }

    /**
     * Variant 0 pairs with the BinderCall branch of bindAndFetch, with the same single-use latch.
     */
    public CrashBusHelper(Context context, Intent intent, BinderCall call) {
        variant = 0;
        host = context;
        target = intent;
        delegate = call;
        state = new CountDownLatch(1);
    }

    /**
     * Variant 2 keeps two sources in state and target and two sinks in delegate and host.
     */
    public CrashBusHelper(Source state, Source target, Sink delegate, Sink host) {
        variant = 2;
        this.state = state;
        this.target = target;
        this.delegate = delegate;
        this.host = host;
    }
}
