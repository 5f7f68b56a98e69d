/*
 * Holds an IBinder in a public field and returns it from asBinder.
 */
package remote.ipc;

import android.os.IBinder;

public final class RemoteProxyR implements IRemoteR {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return remote;
    }

}
