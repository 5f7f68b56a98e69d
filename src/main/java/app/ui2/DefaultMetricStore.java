/*
 * Persists GroupMetrics as one JSON file per key in a directory under the app's files dir. insert
 * and update write the whole record, get reads one file, getAll reads every file and skips any
 * that fail to read or parse, and clear deletes them all. Every file access goes through a
 * synchronized method, so within one instance reads never overlap a write.
 */
package app.ui2;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

/**
 * A MetricStore kept on disk: one JSON file per group id in the directory dirName under the
 * app's files dir, so aggregated metrics survive until they are flushed.
 */
public class DefaultMetricStore implements MetricStore {
    public final File dir;

    public DefaultMetricStore(Context context, String dirName) {
        this.dir = new File(context.getFilesDir(), dirName);
        // The mkdirs result is ignored; if the directory cannot be made, listFiles returns null
        // and the read paths give empty results.
        this.dir.mkdirs();
    }

    private File fileOf(String key) {
        // Uri.encode escapes slashes and other reserved characters, so a key like "a/b" becomes
        // the single file name "a%2Fb", not a subpath.
        return new File(dir, Uri.encode(key));
    }

    @Override
    public synchronized void clear() {
        // listFiles is null when the directory is missing or unreadable, leaving nothing to
        // delete.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    @Override
    public synchronized GroupMetrics get(String key) {
        Intrinsics.checkNotNullParameter(key, "groupId");
        return read(fileOf(key));
    }

    @Override
    public synchronized List getAll() {
        ArrayList list = new ArrayList();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                GroupMetrics metrics = read(file);
                if (metrics != null) {
                    list.add(metrics);
                }
            }
        }
        return list;
    }

    @Override
    public synchronized void insert(String key, GroupMetrics value) {
        Intrinsics.checkNotNullParameter(key, "groupId");
        Intrinsics.checkNotNullParameter(value, "metrics");
        try {
            JSONObject json = new JSONObject();
            json.put("name", value.name);
            json.put("groupId", value.groupId);
            json.put("size", value.size);
            json.put("timestamp", value.timestamp);
            // putOpt skips a null payload, label or items, so those keys are absent from the file;
            // read turns each absent key back into null.
            json.putOpt("payload", value.payload);
            json.putOpt("label", value.label);
            json.put("count", value.count);
            json.put("rate", value.rate);
            json.putOpt("items", value.items);
            json.put("updatedAt", value.updatedAt);
            // The file is truncated and rewritten, so the latest insert for a key replaces the
            // earlier record.
            try (FileOutputStream out = new FileOutputStream(fileOf(key))) {
                out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            // The error is only printed; the caller gets no sign that the write did not happen.
            e.printStackTrace();
        }
    }

    @Override
    public void update(String key, GroupMetrics value) {
        // The same full overwrite as insert, so it also creates the file when the key is new.
        insert(key, value);
    }

    private static GroupMetrics read(File file) {
        if (!file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length; the loop reads until the buffer is full or
            // the stream ends, and off counts the bytes actually read, so a file that shrank
            // mid-read parses only what arrived.
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            while (off < bytes.length) {
                int n = in.read(bytes, off, bytes.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            JSONObject json = new JSONObject(new String(bytes, 0, off, StandardCharsets.UTF_8));
            // name, groupId, size, timestamp, count, rate and updatedAt are required; if any is
            // missing, a JSONException is thrown and the file reads as null.
            GroupMetrics metrics = new GroupMetrics(json.getString("name"), json.getString("groupId"),
                    json.getInt("size"), json.getLong("timestamp"), json.optJSONObject("payload"),
                    json.has("label") ? json.getString("label") : null);
            metrics.count = json.getInt("count");
            metrics.rate = json.getDouble("rate");
            metrics.items = json.optJSONArray("items");
            metrics.updatedAt = json.getLong("updatedAt");
            return metrics;
        } catch (IOException | org.json.JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
