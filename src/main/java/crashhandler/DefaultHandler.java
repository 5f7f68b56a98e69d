/*
 * Fills in a crash report for one crash type. handleReport adds the type name, an upload URL from
 * the Config, the process name, any JSON extra and a header built for the crash time, then records
 * that time in the shared Storage.
 */
package crashhandler;

import android.content.Context;

import com.apm.insight.CrashType;
import com.apm.insight.entity.Header;

import crashdata.CrashData;

import org.json.JSONObject;

/**
 * Completes a report for the crash type its code names (0 ANR, 1 BLOCK, 2 CUSTOM_JAVA, 3 DART,
 * 4 ENSURE, 5 JAVA, 6 LAUNCH, 7 NATIVE): type, upload URL, process and header.
 */
public class DefaultHandler extends CrashHandler {
    public final Context context;
    public final Config config;
    public final Storage storage;
    public final int code;

    public DefaultHandler(Context context, Config config, Storage storage, int code) {
        this.context = context;
        this.config = config;
        this.storage = storage;
        this.code = code;
    }

    public CrashType getType() {
        // The type is the constant one place past code in CrashType's order, so a code outside -1
        // to the constant count minus 2 throws.
        return CrashType.values()[code + 1];
    }

    @Override
    public CrashData handleReport(CrashData data, Object extra, boolean isNew) {
        CrashData result = data == null ? new CrashData() : data;
        // A report without crash_time is stamped with the current time.
        long crashTime = result.json.optLong("crash_time", System.currentTimeMillis());
        result.put("crash_type", getType().name());
        result.put("upload_url", getType() == CrashType.LAUNCH ? config.launchUploadUrl : config.javaUploadUrl);
        result.put("process_name", context.getApplicationInfo().processName);
        if (extra instanceof JSONObject) {
            result.put("extra", extra);
        }
        Header header = Header.b(crashTime);
        Header.addRuntimeHeader(header.a);
        header.h();
        header.j();
        header.k();
        result.setHeader(header);
        // Other handlers given the same Storage see this time.
        storage.lastTimestamp = crashTime;
        return result;
    }
}
