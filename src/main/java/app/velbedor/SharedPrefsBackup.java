/*
 * Backs up shared preferences by copying each .xml file from dataDir/shared_prefs into a tmp
 * folder under dataDir/spFiles. It then zips that folder to sp.zip, deletes tmp, and passes the
 * spFiles directory to the shared uploader. If a copy or the zip fails, it reports an error
 * through the callback instead. getTypeName labels this strategy "sp".
 */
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
        // getClass() on get()'s result throws NullPointerException if get() returned null, before
        // the static context is read.
        ContextHolder.get().getClass();
        Context context = ContextHolder.context;
        String prefsDir = context.getApplicationInfo().dataDir + "/shared_prefs";
        String backupDir = context.getApplicationInfo().dataDir + "/spFiles";
        String tmpDir = backupDir + File.separator + "/tmp";
        File zipFile = null;
        File prefsFolder = new File(prefsDir);
        // copy every prefs file, zip the copies; any failure leaves zipFile null
        copy: {
            if (prefsFolder.exists()) {
                for (File prefsFile : prefsFolder.listFiles()) {
                    String name = prefsFile.getName();
                    // Files without an .xml suffix are ignored. A false result from copyTo for any
                    // .xml file abandons the whole backup.
                    if (name.endsWith(".xml") && !NpthUtils.copyTo(prefsFile.getAbsolutePath(), tmpDir, name)) {
                        break copy;
                    }
                }
            }
            try {
                NpthUtils.zipDirectory(tmpDir, backupDir + File.separator + "sp.zip");
            } catch (Exception e) {
                e.printStackTrace();
                break copy;
            }
            // tmp is removed only after a successful zip.
            NpthUtils.deleteFileQuietly(tmpDir);
            zipFile = new File(backupDir + File.separator + "sp.zip");
        }
        if (zipFile == null) {
            BackupStrategy.reportError("sp文件拷贝失败", backupCallback);
            // Both paths return true, so failure is signalled only through the callback.
            return true;
        }
        // The upload receives sp.zip's parent directory, spFiles, rather than the zip file itself.
        BackupUploader.uploader.upload(backupCallback, zipFile.getParentFile(), "default_sp_file_type");
        return true;
    }
}
