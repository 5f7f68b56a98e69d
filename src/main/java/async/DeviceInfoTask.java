package async;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.Callable;

import sdkrequest.SdkRequest;

/** Builds the extra device part of the client info: the device id and the app signature, or null when neither is known. */
public final class DeviceInfoTask implements Callable<String> {
    public final Context context;
    public final SdkRequest request;
    public final String deviceId;
    public final String signature;

    public DeviceInfoTask(Context context, SdkRequest request, String deviceId, String signature) {
        this.context = context;
        this.request = request;
        this.deviceId = deviceId;
        this.signature = signature;
    }

    @Override
    public String call() {
        if (TextUtils.isEmpty(deviceId) && TextUtils.isEmpty(signature)) {
            return null;
        }
        return (deviceId == null ? "" : deviceId) + ";" + (signature == null ? "" : signature);
    }
}
