/*
 * Tests two socket-provider adapters. DelegatingSslProvider asks a SocketMatcher whether a socket
 * matches. It builds the inner provider once, from the first socket that does, and until then does
 * nothing. ReflectiveTrustManagerProvider is given a socket class, a factory class and a
 * parameters class; it recognizes factories of that class and reads a trust manager out of their
 * sslParameters field. The nested Params and Factory classes stand in for those reflected types.
 */
package ssl

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class SslProvidersTest {
    /**
     * A default, unconnected SSLSocket, used only as the socket to match.
     */
    private val socket = SSLContext.getDefault().socketFactory.createSocket() as SSLSocket

    @Test
    fun delegateIsBuiltFromTheFirstMatchingSocket() {
        val calls = mutableListOf<String>()
        var accept = false
        // The inner provider records each setProtocols call, so the test can see which calls were
        // passed through.
        val inner = object : BaseSslProvider(SSLSocket::class.java) {
            override fun getSelectedProtocol(socket: SSLSocket) = "h2"
            override fun setProtocols(socket: SSLSocket, address: String?, protocols: List<*>) { calls += "$address $protocols" }
        }
        // accept controls the matcher, so one provider can be checked both before and after a
        // socket matches.
        val provider = DelegatingSslProvider(object : SocketMatcher {
            override fun matches(socket: SSLSocket) = accept
            override fun create(socket: SSLSocket): SocketProvider { calls += "create"; return inner }
        })
        provider.setProtocols(socket, "example.test", listOf("h2"))
        // While nothing has matched, setProtocols is ignored and no protocol is reported.
        assertNull(provider.getSelectedProtocol(socket))
        accept = true
        provider.setProtocols(socket, "example.test", listOf("h2", "http/1.1"))
        assertEquals("h2", provider.getSelectedProtocol(socket))
        // create appears once, and only the second setProtocols reached the inner provider; the
        // call made before the match was dropped.
        assertEquals(listOf("create", "example.test [h2, http/1.1]"), calls)
        assertFalse(provider.matchesFactory(SSLContext.getDefault().socketFactory))
        // A null address and null protocols are not accepted and end in a NullPointerException.
        assertThrows(NullPointerException::class.java) { provider.setProtocols(socket, null, null) }
    }

    class Params(@JvmField val x509TrustManager: X509TrustManager?, @JvmField val trustManager: X509TrustManager?)

    /**
     * Only the sslParameters field matters here; every socket method throws because no socket is
     * ever made.
     */
    class Factory(@JvmField val sslParameters: Params?) : SSLSocketFactory() {
        override fun getDefaultCipherSuites() = emptyArray<String>()
        override fun getSupportedCipherSuites() = emptyArray<String>()
        override fun createSocket(s: Socket?, host: String?, port: Int, autoClose: Boolean): Socket = throw UnsupportedOperationException()
        override fun createSocket(host: String?, port: Int): Socket = throw UnsupportedOperationException()
        override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket = throw UnsupportedOperationException()
        override fun createSocket(host: InetAddress?, port: Int): Socket = throw UnsupportedOperationException()
        override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket = throw UnsupportedOperationException()
    }

    @Test
    fun trustManagerIsReadFromTheFactoryFields() {
        val trust = object : X509TrustManager {
            override fun checkClientTrusted(chain: Array<out java.security.cert.X509Certificate>?, authType: String?) {}
            override fun checkServerTrusted(chain: Array<out java.security.cert.X509Certificate>?, authType: String?) {}
            override fun getAcceptedIssuers() = emptyArray<java.security.cert.X509Certificate>()
        }
        val provider = ReflectiveTrustManagerProvider(SSLSocket::class.java, Factory::class.java, Params::class.java)
        assertTrue(provider.matchesFactory(Factory(null)))
        assertFalse(provider.matchesFactory(SSLContext.getDefault().socketFactory))
        // x509TrustManager is read first; when it is null, trustManager is used.
        assertSame(trust, provider.getTrustManager(Factory(Params(trust, null))))
        assertSame(trust, provider.getTrustManager(Factory(Params(null, trust))))
        // A factory with null sslParameters ends in a NullPointerException rather than a null
        // result.
        assertThrows(NullPointerException::class.java) { provider.getTrustManager(Factory(null)) }
        assertTrue(provider.matchesSocket(socket))
    }
}
