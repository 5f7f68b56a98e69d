/*
 * Abstract Binder base for IRemoteL that defines only a zero DEFAULT_CODE.
 */
package remote.ipc;

import android.os.Binder;

public abstract class RemoteStubL extends Binder implements IRemoteL {
    public static final int DEFAULT_CODE = 0;


}
