package app.report;

import tracking.ViewTracker;

/** The view-exposure check of a tracker. */
public final class ViewActionTask {
    public final ViewTracker tracker;

    public ViewActionTask(ViewTracker tracker) {
        this.tracker = tracker;
    }
}
