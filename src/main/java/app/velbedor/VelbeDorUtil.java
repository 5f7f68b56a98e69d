/*
 * Uploads the log files an UploadTask describes and reports upload status to a server. uploadFiles
 * checks the task, the context and the network, can zip the source items using names from
 * zipNameFor, sends each file through UploadHelper.uploadFile, and can delete the sources once
 * every upload succeeds. reportUploadStatus posts a multipart form to UploadHelper.uploadUrl with
 * the status, cid, error message, operate time and optional extra parameters, and sends
 * UploadHelper.formParams as request headers.
 */
package app.velbedor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import app.device.Dimension;
import npth.util.NpthUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class VelbeDorUtil {
    static {
        new ArrayList<>();
    }

    /**
     * Swaps the last extension for "-velbeDor.zip": "a.b.log" gives "a.b-velbeDor.zip", "a" gives
     * "a-velbeDor.zip", ".log" gives "-velbeDor.zip". Null or empty gives "".
     */
    public static String zipNameFor(String logname) {
        if (TextUtils.isEmpty(logname)) {
            return "";
        }
        int idx = logname.lastIndexOf(".");
        if (idx == -1) {
            return logname + "-velbeDor.zip";
        }
        return logname.substring(0, idx) + "-velbeDor.zip";
    }

    public static void uploadFiles(final UploadTask uploadTask) {
        // Returns early when there is no source, the item list is empty, the task is already
        // marked as uploading, or a non-immediate task still has its scheduleTime in the future.
        // Immediate tasks skip the time check.
        if (uploadTask.source == null
                || uploadTask.source.getItems().size() == 0
                || uploadTask.uploading
                || !uploadTask.immediate && System.currentTimeMillis() - uploadTask.scheduleTime < 0L) {
            return;
        }

        ContextHolder.getInstance();
        Context appContext = ContextHolder.context;
        // Without an application context the connectivity service can't be queried, so nothing is
        // sent.
        if (appContext == null) {
            return;
        }

        try {
            // A null or disconnected active network ends the call. Any exception from the lookup
            // is printed and also ends the call.
            NetworkInfo netInfo = ((ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (netInfo == null) {
                return;
            }
            if (!netInfo.isConnected()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Uncompressed tasks upload the item paths as given.
        if (!uploadTask.compress) {
            uploadTask.filePaths = uploadTask.source.getItems();
        } else if (uploadTask.source.getItems().size() == 1 || uploadTask.mergeZip) {
            // With one item, or with mergeZip set, every item is zipped into a single archive
            // named after the first item and placed in its folder. For example, /d/a.log and
            // /d/b.log give /d/a-velbeDor.zip.
            File srcFile = new File((String) uploadTask.source.getItems().get(0));
            File zipFile = new File(srcFile.getParent(), zipNameFor(srcFile.getName()));
            // Any archive left at that path is removed before zipping.
            if (zipFile.exists()) {
                zipFile.delete();
            }
            String[] srcFiles = new String[uploadTask.source.getItems().size()];
            String[] fileList = (String[]) uploadTask.source.getItems().toArray(srcFiles);
            NpthUtils.zipFiles(zipFile.getAbsolutePath(), fileList);
            ArrayList<String> tempList = new ArrayList<>(1);
            tempList.add(zipFile.getAbsolutePath());
            uploadTask.filePaths = tempList;
        } else {
            ArrayList<String> zipPaths = new ArrayList<>();
            for (String logPath : (ArrayList<String>) uploadTask.source.getItems()) {
                File logFile = new File(logPath);
                File zipFile = new File(logFile.getParent(), zipNameFor(logFile.getName()));
                if (zipFile.exists()) {
                    zipFile.delete();
                }
                NpthUtils.zipFiles(zipFile.getAbsolutePath(), logPath);
                zipPaths.add(zipFile.getAbsolutePath());
            }
            uploadTask.filePaths = zipPaths;
        }

        HashMap<String, String> unused = UploadHelper.formParams;
        boolean uploadSuccess = false;

        // Paths that are missing on disk are skipped.
        for (int i = 0; i < uploadTask.filePaths.size(); i++) {
            File zipFile = new File((String) uploadTask.filePaths.get(i));
            if (!zipFile.exists()) {
                continue;
            }
            // The second argument is 1 for every index except the last and 2 for the last, so
            // three files send 1, 1, 2.
            boolean isSuccess = UploadHelper.uploadFile(zipFile, i < uploadTask.filePaths.size() - 1 ? 1 : 2, 
                uploadTask.tag, uploadTask.cid, uploadTask.errorMessage, uploadTask.operateTime, uploadTask.extraParams);
            // Files are deleted only after a successful send, and only when compress is set, so
            // these are archives built here and never the raw source items.
            if (isSuccess && uploadTask.compress) {
                zipFile.delete();
            }
            // Index 0 sets the flag and each later index ANDs into it. Results true, false, true
            // end as false. If index 0 is skipped, the flag stays false.
            uploadSuccess = (i == 0) ? isSuccess : (uploadSuccess && isSuccess);
        }

        // Source items are deleted only when deleteAfterUpload is set and the combined success
        // flag is true.
        if (uploadTask.deleteAfterUpload && uploadSuccess) {
            for (String logPath : (ArrayList<String>) uploadTask.source.getItems()) {
                File logFile = new File(logPath);
                if (logFile.exists()) {
                    logFile.delete();
                }
            }
        }
    }

    public static void reportUploadStatus(UploadInfo uploadInfo) {
        // The upload info is logged only when ApmGlobals.initialized is set.
        if (ApmGlobals.initialized) {
            String[] params = { "uploadInfo=" + uploadInfo };
            Log.d("cloudmessage", Dimension.join(params));
        }

        // An empty or null cid ends the call before any network use.
        if (TextUtils.isEmpty(uploadInfo.cid)) {
            return;
        }

        HashMap<String, String> unused = UploadHelper.formParams;

        HttpURLConnection connection = null;
        DataOutputStream output = null;

        try {
            URL url = new URL(UploadHelper.uploadUrl);
            connection = (HttpURLConnection) url.openConnection();
            // The read and connect timeouts are each 30 seconds.
            connection.setReadTimeout(30000);
            connection.setConnectTimeout(30000);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("connection", "keep-alive");
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + UploadHelper.boundary);

            // Each formParams entry with a non-empty key and value is sent as a request header,
            // not as a form field.
            if (UploadHelper.formParams != null && !UploadHelper.formParams.isEmpty()) {
                for (HashMap.Entry<String, String> entry : UploadHelper.formParams.entrySet()) {
                    String header = entry.getKey();
                    String value = entry.getValue();
                    if (!TextUtils.isEmpty(header) && !TextUtils.isEmpty(value)) {
                        connection.setRequestProperty(header, value);
                    }
                }
            }

            connection.connect();
            output = new DataOutputStream(connection.getOutputStream());
            StringBuffer sb = new StringBuffer();
            // Every field ends with "\r\n--boundary\r\n", so the next part starts right after, and
            // the last (uid) closes the body; aid, update_version_code and uid are sent empty.
            sb.append("--").append(UploadHelper.boundary).append("\r\n");
            sb.append("Content-Disposition: form-data; name=\"status\"\r\n\r\n").append(uploadInfo.status).append("\r\n--").append(UploadHelper.boundary).append("\r\n");
            sb.append("Content-Disposition: form-data; name=\"cid\"\r\n\r\n").append(uploadInfo.cid).append("\r\n--").append(UploadHelper.boundary).append("\r\n");
            sb.append("Content-Disposition: form-data; name=\"err_msg\"\r\n\r\n").append(uploadInfo.errorMessage).append("\r\n--").append(UploadHelper.boundary).append("\r\n");
            ContextHolder.getInstance();
            sb.append("Content-Disposition: form-data; name=\"aid\"\r\n\r\n\r\n--").append(UploadHelper.boundary).append("\r\n");
            ContextHolder.getInstance();
            sb.append("Content-Disposition: form-data; name=\"update_version_code\"\r\n\r\n\r\n--").append(UploadHelper.boundary).append("\r\n");
            sb.append("Content-Disposition: form-data; name=\"operate_time\"\r\n\r\n").append(uploadInfo.operateTime).append("\r\n--").append(UploadHelper.boundary).append("\r\n");

            HashMap<String, String> extra = uploadInfo.extraParams;
            // Extra parameters are written only for status 2 or 3, or for status 0 with a
            // non-empty extras map. The fields built so far are written first and the builder is
            // cleared, so the writeFormParams output lands between operate_time and uid.
            if (uploadInfo.status == 2 || uploadInfo.status == 3 || (uploadInfo.status == 0 && extra != null && !extra.isEmpty())) {
                output.write(sb.toString().getBytes());
                UploadHelper.writeFormParams(output, extra);
                sb.setLength(0);
            }

            ContextHolder.getInstance();
            sb.append("Content-Disposition: form-data; name=\"uid\"\r\n\r\n\r\n--").append(UploadHelper.boundary).append("--\r\n");
            output.write(sb.toString().getBytes());
            output.flush();
            output.close();

            // Reading the response code makes the request complete. The code itself is ignored, so
            // a rejected report looks the same as an accepted one.
            connection.getResponseCode();
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            // The connection is always disconnected. The stream is closed again in case an
            // exception skipped the earlier close, and errors from that close are only printed.
            if (connection != null) {
                connection.disconnect();
            }
            if (output != null) {
                try {
                    output.close();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }
}
