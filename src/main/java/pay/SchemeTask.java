package pay;

import android.app.Activity;

import biz.BizContext;

/** A pay step that starts another app by scheme; status tells how it ended. */
public final class SchemeTask {
    public final Activity activity;
    public final BizContext params;
    public volatile String status;

    public SchemeTask(Activity activity, BizContext params) {
        this.activity = activity;
        this.params = params;
    }
}
