package crashreport;

import android.content.Context;

/** An open-ID source: whether the device has it, and the id it gives. */
public interface FlagHolder {
    boolean isSupportedOnDevice(Context context);

    OpenIdResult fetchOpenId(Context context);

    /** The open id as an OAID answer: its id is the open id, null when there is none. */
    default OaidResult fetch(Context context) {
        OpenIdResult openId = fetchOpenId(context);
        OaidResult result = new OaidResult();
        result.id = openId == null ? null : openId.value;
        return result;
    }
}
