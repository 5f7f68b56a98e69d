package remote;

import android.os.IBinder;
import android.os.RemoteException;

/** A vendor id service reached through a binder: the interface over it, and the id it answers. */
public interface OaidService {
    Object asInterface(IBinder binder);

    Object fetchId(Object service) throws RemoteException;

    String callRemote(IBinder binder) throws RemoteException;
}
