package remote;

import android.os.IBinder;

/** Asks a bound id service for its id (the fallback service). */
public interface SecondaryRemoteCaller {
    String callRemote(IBinder binder) throws Exception;
}
