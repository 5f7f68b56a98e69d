package vendor;

import android.content.Context;

/** The Coolpad device-id source, for one app context. */
public final class CoolpadProvider {
    public final Context context;

    public CoolpadProvider(Context context) {
        this.context = context;
    }
}
