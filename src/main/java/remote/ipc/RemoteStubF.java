/*
 * Abstract Binder base for IRemoteF that defines only a zero DEFAULT_CODE.
 */
package remote.ipc;

import android.os.Binder;

public abstract class RemoteStubF extends Binder implements IRemoteF {
    public static final int DEFAULT_CODE = 0;


}
