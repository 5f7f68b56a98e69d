package remote;

import android.os.IBinder;

/** Asks a bound id service for its id. */
public interface PrimaryRemoteCaller {
    String callRemote(IBinder binder) throws Exception;
}
