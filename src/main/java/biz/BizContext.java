package biz;

/**
 * State of one business flow: whether its activity was created and whether the flow was aborted.
 */
public final class BizContext {
    public volatile boolean activityCreated;
    public volatile boolean aborted;
}
