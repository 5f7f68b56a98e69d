/*
 * Abstract Binder base for IRemoteU that defines only a zero DEFAULT_CODE.
 */
package remote.ipc;

import android.os.Binder;

public abstract class RemoteStubU extends Binder implements IRemoteU {
    public static final int DEFAULT_CODE = 0;
}
