// Stand-in for the Heytap (OPPO) OpenID service: answers IOpenID transaction 1 from its own state.
package com.heytap.openid;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.UUID;

public class IdentifyService extends Service {
    public static final String DESCRIPTOR = "com.heytap.openid.IOpenID";

    /** One id per caller package, signature and id type, made on the first request. */
    final HashMap<String, String> ids = new HashMap<>();

    final Binder binder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            String pkg = data.readString();
            String sign = data.readString();
            String type = data.readString();
            if (pkg == null || sign == null || sign.isEmpty()) {
                reply.writeException(new SecurityException("Caller is not signed"));
                return true;
            }
            String id;
            synchronized (ids) {
                id = ids.get(pkg + "/" + sign + "/" + type);
                if (id == null) {
                    id = UUID.randomUUID().toString().replace("-", "");
                    ids.put(pkg + "/" + sign + "/" + type, id);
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
