/*
 * Abstract Binder base for IRemoteO, with a zero DEFAULT_CODE and a mutable static id field.
 */
package remote.ipc;

import android.os.Binder;

public abstract class RemoteStubO extends Binder implements IRemoteO {
    public static final int DEFAULT_CODE = 0;
    public static int id;

}
