package app.velbedor;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import crashreport.CrashBusHelper;

/** The cloud-control upload endpoint: its address (a setting), request headers and form parts. */
public final class UploadHelper {
    public static String uploadUrl = "https://mon.snssdk.com/monitor/collect/c/cloudcontrol/file";
    /** Extra request headers. */
    public static HashMap<String, String> formParams = new HashMap<>();
    public static String boundary = "velbeDor" + Long.toHexString(System.nanoTime());

    /** Sends one file of a command's upload; part 2 marks the last file. True when the server answered 200. */
    public static boolean uploadFile(File file, int part, String tag, String cid, String errMsg, long operateTime,
                                     HashMap<String, String> extra) {
        try {
            CrashBusHelper client = new CrashBusHelper(uploadUrl);
            client.writeFormField("cid", cid);
            client.writeFormField("file_type", tag);
            client.writeFormField("part", String.valueOf(part));
            client.writeFormField("err_msg", errMsg == null ? "" : errMsg);
            client.writeFormField("operate_time", String.valueOf(operateTime));
            if (extra != null) {
                for (Map.Entry<String, String> entry : extra.entrySet()) {
                    client.writeFormField(entry.getKey(), entry.getValue());
                }
            }
            client.writeFilePart("file", file, new HashMap<>());
            client.finishUpload();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Writes each param as a form part, each followed by the next delimiter. */
    public static void writeFormParams(DataOutputStream output, HashMap<String, String> params) throws IOException {
        if (params == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"\r\n\r\n")
                    .append(entry.getValue()).append("\r\n--").append(boundary).append("\r\n");
        }
        output.write(sb.toString().getBytes());
    }
}
