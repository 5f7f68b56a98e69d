/*
 * Holds one command's upload state, with operateTime stamped at construction. toString prints cid,
 * status, error, time and extra params, but not uploading or scheduleTime.
 */
package app.velbedor;

import java.util.HashMap;

/** The state of one cloud command's upload: 0 received, 1 uploading, 2 done, 3 failed. */
public class UploadInfo {
    public final String cid;
    public boolean uploading;
    public long scheduleTime;
    public String errorMessage;
    public long operateTime;
    public HashMap<String, String> extraParams;
    public int status;

    /**
     * The second argument is ignored.
     */
    public UploadInfo(String cid, Object unused) {
        this.cid = cid;
        this.operateTime = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return "UploadInfo{cid='" + cid + "', status=" + status + ", errorMessage='" + errorMessage
                + "', operateTime=" + operateTime + ", extraParams=" + extraParams + "}";
    }
}
