/*
 * Returns its public IBinder field, which may be null, from asBinder.
 */
package remote.ipc;

import android.os.IBinder;

public final class RemoteProxyU implements IRemoteU {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return remote;
    }

}
