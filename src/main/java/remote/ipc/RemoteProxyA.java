/*
 * Returns its public IBinder field from asBinder and does nothing more.
 */
package remote.ipc;

import android.os.IBinder;

public final class RemoteProxyA implements IRemoteA {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return remote;
    }
}
