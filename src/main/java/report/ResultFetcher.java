package report;

import android.os.IBinder;

/** Reads one value from a bound service. */
public interface ResultFetcher {
    Object fetch(IBinder binder) throws Exception;
}
