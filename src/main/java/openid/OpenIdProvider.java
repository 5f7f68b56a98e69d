package openid;

import android.content.Context;

import crashreport.OpenIdResult;

/** An open-ID source: whether the device has it, and the id it gives. */
public interface OpenIdProvider {
    boolean isSupported(Context context);

    OpenIdResult getOpenId(Context context);
}
