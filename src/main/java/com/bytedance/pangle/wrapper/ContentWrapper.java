package com.bytedance.pangle.wrapper;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.net.ssl.SSLSockets;
import android.os.Bundle;

import java.io.FileNotFoundException;

import javax.net.ssl.SSLSocket;

public abstract class ContentWrapper {

    /**
     * Opens an image asset via the given URI.
     */
    public static AssetFileDescriptor openImageAsset(
            ContentResolver resolver,
            Uri uri,
            Bundle bundle) throws FileNotFoundException {
        return resolver.openTypedAssetFile(uri, "image/*", bundle, null);
    }

    /**
     * Enables TLS session tickets on the given socket.
     */
    public static void enableSessionTickets(SSLSocket socket) {
        // Session tickets allow TLS session resumption from a ticket the client holds.
        SSLSockets.setUseSessionTickets(socket, true);
    }
}
