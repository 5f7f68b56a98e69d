/*
 * Uploads the regular files directly inside a directory, skipping subdirectories, as one
 * UploadTask for the command's cid.
 */
package app.velbedor;

import java.io.File;
import java.util.ArrayList;

import backup.BackupCallback;

/** Uploads the files of a backup directory for a cloud command. */
public class BackupUploader {
    public static final BackupUploader uploader = new BackupUploader();

    public void upload(BackupCallback callback, File dir, String fileType) {
        final ArrayList<String> paths = new ArrayList<>();
        File[] files = dir.listFiles();
        // A null listing, such as for a missing directory, leaves the path list empty.
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        VelbeDorUtil.uploadFiles(new UploadTask(fileType, callback.cid, () -> paths));
    }
}
