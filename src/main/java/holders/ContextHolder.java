package holders;

import android.content.Context;

/** Holds the app context for a task. */
public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
