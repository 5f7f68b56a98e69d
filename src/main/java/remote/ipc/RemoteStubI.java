/*
 * Abstract Binder base for IRemoteI that defines only a zero DEFAULT_CODE.
 */
package remote.ipc;

import android.os.Binder;

public abstract class RemoteStubI extends Binder implements IRemoteI {
    public static final int DEFAULT_CODE = 0;

}
