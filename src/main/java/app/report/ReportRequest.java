package app.report;

import callbacks.ResultCallback;

/** A report upload and the callback that hears its outcome. */
public final class ReportRequest {
    public final ResultCallback callback;

    public ReportRequest(ResultCallback callback) {
        this.callback = callback;
    }
}
