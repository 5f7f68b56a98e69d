/*
 * Abstract Binder base for IRemoteR that defines only a zero DEFAULT_CODE.
 */
package remote.ipc;

import android.os.Binder;

public abstract class RemoteStubR extends Binder implements IRemoteR {
    public static final int DEFAULT_CODE = 0;
}
