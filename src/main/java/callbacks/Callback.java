package callbacks;

import android.content.Context;

import identity.IdSource;
import identity.SupportChecker;

/**
 * Small callback object selected by kind; as a SupportChecker it answers whether id sources are on.
 */
public final class Callback implements SupportChecker {
    public final int kind;

    public Callback(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean isSupported(Context ctx) {
        return ctx != null && IdSource.enabled;
    }
}
