package crashreport;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * A BinderCall made of two steps: asInterface turns the binder into the service interface,
 * readOpenId makes the call on it.
 */
public interface BinderResultFetcher extends BinderCall {
    Object asInterface(IBinder binder);

    Object readOpenId(Object service) throws RemoteException;

    @Override
    default Object call(IBinder binder) throws Exception {
        return readOpenId(asInterface(binder));
    }
}
