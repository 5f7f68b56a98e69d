package jobs;

import android.util.Log;

/** Logs a report job's failure. */
public final class JobErrors {
    public static void report(Exception e) {
        Log.w("ReportJob", "job failed", e);
    }
}
