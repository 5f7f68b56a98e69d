/*
 * Lazily creates one shared instance whose untyped fields are reused for different purposes. The
 * constructor starts a worker thread that shares a queue and a busy flag. getOpenId gathers the
 * package name and the SHA-1 of its signing certificate, then requests an id from a remote service
 * through a Binder transaction. acquireLock and releaseLock take and drop an exclusive file lock
 * and log each step under the "librarian" tag. Each method casts the fields to the types it needs,
 * so those fields must already hold matching values before the method is called.
 */
package identity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

import callbacks.Callback;
import loader.NativeLoader;
import remote.ipc.IRemoteO;
import remote.ipc.RemoteProxyO;

public final class OpenIdHelper {
    public static volatile OpenIdHelper mInstance;
    // These fields hold different types depending on which feature uses the instance.
    public Object lockChannel;
    public Object lockFile;
    public Object mPackageName;
    public Object mSign;
    public Object queue;

    public OpenIdHelper(Context context) {
        this.lockFile = new AtomicBoolean(false);
        this.queue = new LinkedList();

        // Using the application context keeps the shared singleton from holding a shorter-lived
        // context.
        Context appContext = context.getApplicationContext();
        this.lockChannel = appContext;
        this.mPackageName = new ConcurrentHashMap();

        Thread thread = new WorkerThread(appContext, this, (LinkedList) this.queue, (AtomicBoolean) this.lockFile);
        this.mSign = thread;
        thread.start();
    }

    /**
     * Double-checked locking on a volatile field, so only the first caller's context builds the
     * instance and other threads see it fully constructed.
     */
    public static OpenIdHelper getInstance(Context context) {
        if (mInstance == null) {
            synchronized (OpenIdHelper.class) {
                if (mInstance == null) {
                    mInstance = new OpenIdHelper(context);
                }
            }
        }
        return mInstance;
    }

    public void releaseLock() {
        // Here mPackageName must hold the FileLock; a null lock skips release, and release errors
        // are ignored so the channel and file are still closed.
        FileLock fileLock = (FileLock) this.mPackageName;
        if (fileLock != null) {
            try {
                fileLock.release();
            } catch (IOException ignored) {
            }
        }
        NativeLoader logger = (NativeLoader) this.queue;
        logger.log.getClass();
        Log.d("librarian", "released lock " + ((File) this.lockFile).getPath());
        // The channel is closed before the RandomAccessFile it came from.
        logger.closeQuietly((FileChannel) this.mSign);
        logger.closeQuietly((RandomAccessFile) this.lockChannel);
    }

    public String getOpenId(Context context) throws RemoteException {
        String str;
        Signature[] signatureArr;
        // Package name and signature hash are cached in the fields, so later calls skip this work.
        if (TextUtils.isEmpty((String) this.mPackageName)) {
            this.mPackageName = context.getPackageName();
        }
        if (TextUtils.isEmpty((String) this.mSign)) {
            String packageName = (String) this.mPackageName;
            String hexString = null;
            try {
                // Flag 64 is PackageManager.GET_SIGNATURES.
                signatureArr = context.getPackageManager().getPackageInfo(packageName, 64).signatures;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                signatureArr = null;
            }
            // Only the first signature is hashed; if none was found, the hash stays null and is
            // computed again on the next call because isEmpty(null) is true.
            if (signatureArr != null && signatureArr.length > 0) {
                byte[] signatureBytes = signatureArr[0].toByteArray();
                try {
                    MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
                    if (messageDigest != null) {
                        byte[] digest = messageDigest.digest(signatureBytes);
                        StringBuilder sb = new StringBuilder();
                        for (byte value : digest) {
                            // Two lowercase hex digits per byte.
                            sb.append(Integer.toHexString(value & 255 | 256).substring(1, 3));
                        }
                        hexString = sb.toString();
                    }
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
            this.mSign = hexString;
        }
        IRemoteO service = (IRemoteO) this.lockChannel;
        String packageName = (String) this.mPackageName;
        String string = (String) this.mSign;
        RemoteProxyO proxy = (RemoteProxyO) service;
        Parcel parcelObtain = Parcel.obtain();
        Parcel parcelObtain2 = Parcel.obtain();
        try {
            // Request layout: interface token, package name, signature hash, then the scope
            // string, sent as transaction code 1.
            parcelObtain.writeInterfaceToken("com.heytap.openid.IOpenID");
            parcelObtain.writeString(packageName);
            parcelObtain.writeString(string);
            parcelObtain.writeString("OUID");
            proxy.remote.transact(1, parcelObtain, parcelObtain2, 0);
            // Rethrows any exception reported by the remote side before the reply string is read.
            parcelObtain2.readException();
            str = parcelObtain2.readString();
        } finally {
            // Both parcels are recycled even if the transaction throws.
            parcelObtain2.recycle();
            parcelObtain.recycle();
        }
        // A null or empty reply is returned as "".
        return !TextUtils.isEmpty(str) ? str : "";
    }

    public void acquireLock() throws IOException {
        NativeLoader logger = (NativeLoader) this.queue;
        // Mode "rw" creates the lock file if it does not exist.
        RandomAccessFile access = new RandomAccessFile((File) this.lockFile, "rw");
        this.lockChannel = access;
        try {
            this.mSign = access.getChannel();
            try {
                Callback log = logger.log;
                StringBuilder sb = new StringBuilder("blocking on lock ");
                sb.append(((File) this.lockFile).getPath());
                log.getClass();
                Log.d("librarian", sb.toString());
                // lock() blocks until the exclusive lock is granted, and the lock is kept for
                // releaseLock.
                this.mPackageName = ((FileChannel) this.mSign).lock();
            } catch (IOException e) {
                // On failure the channel is closed here, the outer handler then closes the file,
                // and the exception is rethrown.
                logger.closeQuietly((FileChannel) this.mSign);
                throw e;
            }
            Callback log = logger.log;
            StringBuilder sb = new StringBuilder("acquired on lock ");
            sb.append(((File) this.lockFile).getPath());
            log.getClass();
            Log.d("librarian", sb.toString());
        } catch (IOException e) {
            logger.closeQuietly((RandomAccessFile) this.lockChannel);
            throw e;
        }
    }

    /**
     * Leaves every field null.
     */
    public OpenIdHelper() {
    }
}
