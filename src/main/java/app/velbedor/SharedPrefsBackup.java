package app.velbedor;

import android.content.Context;

import java.io.File;

import backup.BackupCallback;
import npth.util.NpthUtils;

public final class SharedPrefsBackup extends BackupStrategy {
    @Override // app.velbedor.BackupStrategy
    public final String getTypeName() {
        return "sp";
    }

    @Override // app.velbedor.BackupStrategy
    public final synchronized boolean backupSharedPrefs(BackupCallback backupCallback) {
        // Fails with a NullPointerException if get() returns null, before the context is read.
        ContextHolder.get().getClass();
        Context context = ContextHolder.context;
        String str2 = context.getApplicationInfo().dataDir + "/shared_prefs";
        String str3 = context.getApplicationInfo().dataDir + "/spFiles";
        String str4 = str3 + File.separator + "/tmp";
        File zipFile = null;
        File file = new File(str2);
        // copy every prefs file, zip the copies; any failure leaves zipFile null
        copy: {
            // Only .xml files are copied, and the first failed copy abandons the zip. A missing
            // prefs directory still goes on to zip the temp directory.
            if (file.exists()) {
                for (File file2 : file.listFiles()) {
                    String name = file2.getName();
                    if (name.endsWith(".xml") && !NpthUtils.copyTo(file2.getAbsolutePath(), str4, name)) {
                        break copy;
                    }
                }
            }
            String str;
            try {
                str = File.separator;
                NpthUtils.zipDirectory(str4, str3 + str + "sp.zip");
            } catch (Exception e) {
                e.printStackTrace();
                break copy;
            }
            // The temp copies are removed only after zipping succeeds.
            NpthUtils.deleteFileQuietly(str4);
            zipFile = new File(str3 + str + "sp.zip");
        }
        if (zipFile == null) {
            BackupStrategy.reportError("sp文件拷贝失败", backupCallback);
            // Returns true even on failure; the failure reaches the caller only through the
            // callback.
            return true;
        }
        // Uploads the whole spFiles directory, not just the zip.
        BackupUploader.uploader.upload(backupCallback, zipFile.getParentFile(), "default_sp_file_type");
        return true;
    }
}
