package crashupload;

import callbacks.ResultCallback;

/** Hears whether an upload succeeded, or the code it failed with. */
public interface UploadCallback extends ResultCallback {
    void onSuccess();

    void onFailure(int code);
}
