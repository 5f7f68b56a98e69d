// Stand-in for the Coolpad device-id service: answers IDeviceIdManager transaction 2 (the caller's id) from its own state.
package com.coolpad.deviceidsupport;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.UUID;

public class DeviceIdService extends Service {
    public static final String DESCRIPTOR = "com.coolpad.deviceidsupport.IDeviceIdManager";

    /** One id per caller package, made on its first request. */
    final HashMap<String, String> ids = new HashMap<>();

    final Binder binder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 2) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            String pkg = data.readString();
            String id;
            synchronized (ids) {
                id = ids.get(pkg);
                if (id == null) {
                    id = UUID.randomUUID().toString();
                    ids.put(pkg, id);
                }
            }
            reply.writeNoException();
            reply.writeString(id);
            return true;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
