package ssl;

import javax.net.ssl.SSLSocket;

/**
 * Tells which sockets a provider serves, and builds that provider for a socket.
 */
public interface SocketMatcher {
    boolean matches(SSLSocket socket);

    SocketProvider create(SSLSocket socket);
}
