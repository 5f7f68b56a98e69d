package app.report;

import android.os.IBinder;
import android.os.RemoteException;

import report.ResultFetcher;

/**
 * Reads a value from a bound service in two steps: asInterface turns the binder into the service
 * interface, readOpenId makes the call on it. fetch does both.
 */
public interface BinderConverter extends ResultFetcher {
    Object asInterface(IBinder binder);

    Object readOpenId(Object service) throws RemoteException;

    @Override
    default Object fetch(IBinder binder) throws Exception {
        return readOpenId(asInterface(binder));
    }
}
