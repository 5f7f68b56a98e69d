/*
 * Routes protocol negotiation to a SocketProvider that is built from the first SSL socket accepted
 * by the given SocketMatcher. selectDelegate creates and caches that provider under the object
 * lock, and getSelectedProtocol and setProtocols go through it. With no delegate yet, they return
 * null or do nothing. The factory-based methods are fixed: they never match a factory and return
 * no trust manager.
 */
package ssl;

import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public final class DelegatingSslProvider implements SocketProvider {
    /**
     * Decides which sockets this provider handles and builds the delegate. matchesSocket asks it
     * on every call, whether or not a delegate exists yet.
     */
    public final SocketMatcher delegateFactory;
    /**
     * Stays null until a matching socket is seen. Once set, selectDelegate returns it for every
     * later socket without calling matches again.
     */
    public SocketProvider delegate;

    public DelegatingSslProvider(SocketMatcher delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    // The delegate is created lazily from the first socket that matches.
    public final synchronized SocketProvider selectDelegate(SSLSocket socket) {
        // If the first socket offered does not match, delegate stays null and the caller gets
        // null. The test runs again on the next call, so creation waits for a matching socket.
        if (this.delegate == null && this.delegateFactory.matches(socket)) {
            this.delegate = this.delegateFactory.create(socket);
        }
        return this.delegate;
    }

    @Override
    public final boolean matchesSocket(SSLSocket socket) {
        return this.delegateFactory.matches(socket);
    }

    @Override
    public final String getSelectedProtocol(SSLSocket socket) {
        SocketProvider delegate = this.selectDelegate(socket);
        // No delegate means no negotiated protocol, which is reported as null.
        return delegate != null ? delegate.getSelectedProtocol(socket) : null;
    }

    @Override
    public final void setProtocols(SSLSocket socket, String address, List protocols) {
        // A null protocol list throws NullPointerException before any delegate is created.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(protocols, "protocols");
        SocketProvider delegate = this.selectDelegate(socket);
        if (delegate != null) {
            delegate.setProtocols(socket, address, protocols);
        }
    }

    @Override
    public final boolean isSupported() {
        // Always true, because support here depends only on the matcher and not on any platform
        // class.
        return true;
    }

    @Override
    public final boolean matchesFactory(SSLSocketFactory sslSocketFactory) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sslSocketFactory, "sslSocketFactory");
        // This provider handles sockets only. It still rejects a null factory, then declines every
        // factory.
        return false;
    }

    @Override
    public final X509TrustManager getTrustManager(SSLSocketFactory factory) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(factory, "sslSocketFactory");
        // No trust manager is taken from the factory; the parameter is only null-checked.
        return null;
    }
}
