/*
 * Drives TLS extensions on sockets of one given class by looking up public methods on that class
 * and invoking them reflectively. A socket of another class is skipped: protocol setup does
 * nothing and the selected protocol is null. setProtocols turns on session tickets, sets the host
 * name when given, and sends the protocol list in ALPN wire format. The provider never claims a
 * socket factory and returns no trust manager.
 */
package ssl;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Serves sockets of one class, calling its setUseSessionTickets, setHostname, setAlpnProtocols and
 * getAlpnSelectedProtocol methods by reflection.
 */
public class BaseSslProvider implements SocketProvider {
    public final Class socketClass;

    public BaseSslProvider(Class socketClass) {
        this.socketClass = socketClass;
    }

    @Override
    public boolean matchesSocket(SSLSocket socket) {
        // A null socket is not an instance, so it is treated as unsupported.
        return socketClass.isInstance(socket);
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public String getSelectedProtocol(SSLSocket socket) {
        if (!matchesSocket(socket)) {
            return null;
        }
        // The empty type array selects the no-argument overload. A null result means no protocol
        // was negotiated.
        byte[] protocol = (byte[]) call(socket, "getAlpnSelectedProtocol", new Class[0]);
        return protocol == null ? null : new String(protocol, StandardCharsets.UTF_8);
    }

    @Override
    public void setProtocols(SSLSocket socket, String address, List protocols) {
        if (!matchesSocket(socket)) {
            return;
        }
        // Session tickets are switched on for every matching socket, before the host name and
        // protocols are set.
        call(socket, "setUseSessionTickets", new Class[] {boolean.class}, true);
        if (address != null) {
            // A null address leaves the socket's host name unset.
            call(socket, "setHostname", new Class[] {String.class}, address);
        }
        // ALPN wire format: each protocol name prefixed by its length in one byte.
        ByteArrayOutputStream alpn = new ByteArrayOutputStream();
        // For example, ["h2", "http/1.1"] becomes 2,'h','2' then
        // 8,'h','t','t','p','/','1','.','1', which is 12 bytes.
        for (Object protocol : protocols) {
            byte[] name = protocol.toString().getBytes(StandardCharsets.UTF_8);
            alpn.write(name.length);
            alpn.write(name, 0, name.length);
        }
        call(socket, "setAlpnProtocols", new Class[] {byte[].class}, (Object) alpn.toByteArray());
    }

    @Override
    public boolean matchesFactory(SSLSocketFactory sslSocketFactory) {
        // No socket factory is ever matched, so this provider only works through sockets.
        return false;
    }

    @Override
    public X509TrustManager getTrustManager(SSLSocketFactory sslSocketFactory) throws IllegalAccessException {
        return null;
    }

    /**
     * getMethod finds public methods only, including inherited ones. A missing method becomes
     * IllegalStateException naming the socket class. An exception thrown by the invoked method
     * itself is unwrapped, and its cause is rethrown inside IllegalStateException.
     */
    private Object call(SSLSocket socket, String name, Class[] types, Object... args) {
        try {
            Method method = socketClass.getMethod(name, types);
            return method.invoke(socket, args);
        } catch (NoSuchMethodException | IllegalAccessException e) {
            throw new IllegalStateException("unsupported socket: " + socketClass.getName(), e);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        }
    }
}
