/*
 * Holds an IBinder in a public field and returns it from asBinder.
 */
package remote.ipc;

import android.os.IBinder;

public final class RemoteProxyF implements IRemoteF {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return remote;
    }

}
