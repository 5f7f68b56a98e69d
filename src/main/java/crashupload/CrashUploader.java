package crashupload;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import common.TimeFormat;
import crashfile.CrashFiles;
import scheduling.CacheKey;
import scheduling.DelayedHandler;

/** The crash upload service. */
public final class CrashUploader {
    private static final CrashUploader INSTANCE = new CrashUploader();

    /** Native crash bodies waiting for upload. */
    public static final Queue<JSONObject> pending = new ConcurrentLinkedQueue<>();
    public final DelayedHandler scheduler = CacheKey.scheduler();
    /** The task that runs upload and posts itself again. */
    public Runnable uploadTask;

    public static CrashUploader getInstance() {
        return INSTANCE;
    }

    /** Posts each waiting native crash body to the native crash URL; the first that fails stays and ends the run. */
    public static void flushPending() {
        JSONObject body;
        while ((body = pending.peek()) != null) {
            try {
                if (!CrashPoster.upload(com.apm.insight.InsightGlobals.settings.getNativeCrashUploadUrl(), body.toString(), null, null, TimeFormat.format(System.currentTimeMillis()))) {
                    return;
                }
            } catch (Exception e) {
                return;
            }
            pending.remove(body);
        }
    }

    /** Posts each crash file under the crash root's "upload" folder to the Java crash URL; a posted file is deleted. */
    public void upload() {
        Context context = com.apm.insight.InsightGlobals.context;
        File[] files = context == null ? null : new File(CrashFiles.crashRoot(context), "upload").listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            try {
                String body = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                CrashPoster.upload(com.apm.insight.InsightGlobals.settings.getJavaCrashUploadUrl(), body, null, file, TimeFormat.format(file.lastModified()));
            } catch (Exception ignored) {
            }
        }
    }
}
