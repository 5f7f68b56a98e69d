package biz;

import android.content.Context;

/**
 * State of one business flow: whether its activity was created and whether the flow was aborted.
 */
public final class BizContext {
    /** The context the flow was started from. */
    public Context context;
    public volatile boolean activityCreated;
    public volatile boolean aborted;
}
