/*
 * Binds the Play services advertising id service and waits at most one second for its binder. It
 * then sends transaction 1 with the interface token and reads the id string from the reply. The id
 * is stored in the instance config before it is returned. A refused binding or a RemoteException
 * becomes an ExecutionException, and a slow binding becomes a TimeoutException.
 */
package app.report;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

/**
 * Reads the Google advertising id from the Play services id service (transaction 1, getId) and
 * keeps it in the instance config. Runs off the main thread; waits at most one second.
 */
public final class GaidFetcher {
    public static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    public static String fetch(Context context, DeviceParams deviceParams) throws ExecutionException, InterruptedException, TimeoutException {
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        ServiceLink link = ServiceLink.bind(context, intent);
        if (link == null) {
            throw new ExecutionException(new IllegalStateException("No advertising id service"));
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // This blocks the caller, so it must run off the main thread, where the connection is
            // delivered.
            IBinder binder = link.await(1000L);
            data.writeInterfaceToken(DESCRIPTOR);
            binder.transact(1, data, reply, 0);
            // Rethrows an exception the service wrote before the id is read.
            reply.readException();
            String id = reply.readString();
            deviceParams.provider.googleAid = id;
            return id;
        } catch (RemoteException e) {
            throw new ExecutionException(e);
        } finally {
            reply.recycle();
            data.recycle();
            link.close();
        }
    }
}
