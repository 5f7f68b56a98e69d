package upload;

import org.json.JSONObject;

/** Takes a server response and is told when the uploader is ready. */
public interface UploadResponseHandler {
    void handleData(JSONObject json);

    void onReady();
}
