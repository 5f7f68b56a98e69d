package ssl;

import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Configures TLS extensions (ALPN, session tickets, host name) on sockets it supports.
 */
public interface SocketProvider {
    boolean matchesSocket(SSLSocket socket);

    String getSelectedProtocol(SSLSocket socket);

    void setProtocols(SSLSocket socket, String address, List protocols);

    boolean isSupported();

    boolean matchesFactory(SSLSocketFactory sslSocketFactory);

    X509TrustManager getTrustManager(SSLSocketFactory sslSocketFactory) throws IllegalAccessException;
}
