package app.velbedor;

import backup.BackupCallback;
import crashreport.CrashBusHelper;

import org.json.JSONException;

/**
 * A cloud-command handler. getName and getTypeName are one name under two spellings; checkConfig
 * checks the command's params (true: an error was reported), backupSharedPrefs runs the backup.
 */
public abstract class BackupStrategy {
    public String getName() {
        return getTypeName();
    }

    public String getTypeName() {
        return getName();
    }

    public boolean checkConfig(CrashBusHelper message) throws JSONException {
        return false;
    }

    public boolean backupSharedPrefs(BackupCallback callback) {
        return false;
    }

    /** Reports the command (a CloudMessage: delegate is its id) as failed with msg. */
    public static void reportError(String msg, CrashBusHelper message) {
        reportError(msg, new BackupCallback((String) message.delegate));
    }

    public static void reportError(String msg, BackupCallback callback) {
        UploadInfo info = new UploadInfo(callback.cid, null);
        info.status = 3;
        info.errorMessage = msg;
        VelbeDorUtil.reportUploadStatus(info);
    }
}
