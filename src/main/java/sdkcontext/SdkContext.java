package sdkcontext;

import android.content.Context;

/** The SDK's application context and the device token it was given. */
public final class SdkContext {
    private static final SdkContext INSTANCE = new SdkContext();
    public Context context;
    public String token;

    public static SdkContext getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String token) {
        this.context = context.getApplicationContext();
        this.token = token;
    }

    public String deviceToken() {
        return token;
    }
}
