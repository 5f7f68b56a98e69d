/*
 * Abstract Binder base for IRemoteA, with a zero DEFAULT_CODE and a mutable static state field.
 */
package remote.ipc;

import android.os.Binder;

public abstract class RemoteStubA extends Binder implements IRemoteA {
    public static final int DEFAULT_CODE = 0;
    public static int state;

}
