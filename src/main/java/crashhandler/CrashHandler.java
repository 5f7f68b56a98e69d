package crashhandler;

import crashdata.CrashData;

/** Completes a crash report of one crash type. */
public abstract class CrashHandler {
    public abstract CrashData handleReport(CrashData data, Object extra, boolean isNew);
}
