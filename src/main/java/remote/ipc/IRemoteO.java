package remote.ipc;

import android.os.IInterface;

/**
 * AIDL-style interface of a vendor device-id service; the proxy and stub of the same letter implement it.
 */
public interface IRemoteO extends IInterface {
}
