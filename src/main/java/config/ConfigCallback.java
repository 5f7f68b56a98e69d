package config;

import android.content.Context;

/** Asks whether an id source is available and enabled for a context. */
public interface ConfigCallback {
    boolean isAvailable(Context ctx);

    boolean isEnabled(Context ctx);
}
