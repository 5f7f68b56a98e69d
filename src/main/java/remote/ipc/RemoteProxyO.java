/*
 * Returns its public IBinder field from asBinder; the class can be subclassed, but asBinder is
 * final.
 */
package remote.ipc;

import android.os.IBinder;

public class RemoteProxyO implements IRemoteO {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return remote;
    }

}
