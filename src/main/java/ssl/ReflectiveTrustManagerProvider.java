/*
 * Reads the X509TrustManager out of an SSLSocketFactory by reflection, for factories of one given
 * class. matchesFactory accepts only instances of sslSocketFactoryClass. getTrustManager then
 * reads the factory's "sslParameters" field and takes the trust manager from that object's
 * "x509TrustManager" field, or from its "trustManager" field as a fallback. The socket class goes
 * to BaseSslProvider.
 */
package ssl;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import reflection.ByteConstants;

public final class ReflectiveTrustManagerProvider extends BaseSslProvider {
    /**
     * Factory class whose instances this provider accepts; subclasses match as well, through
     * isInstance.
     */
    public final Class sslSocketFactoryClass;
    /**
     * Expected type of the object held in the factory's "sslParameters" field.
     */
    public final Class sslParametersClass;

    public ReflectiveTrustManagerProvider(Class socketClass,Class sslSocketFactoryClass,Class sslParametersClass) {
        super(socketClass);
        this.sslSocketFactoryClass = sslSocketFactoryClass;
        this.sslParametersClass = sslParametersClass;
    }

    @Override
    public final boolean matchesFactory(SSLSocketFactory sslSocketFactory) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sslSocketFactory, "sslSocketFactory");
        // getTrustManager expects a factory that passed this test, since it reads fields by name
        // from that class layout.
        return this.sslSocketFactoryClass.isInstance(sslSocketFactory);
    }

    @Override
    public final X509TrustManager getTrustManager(SSLSocketFactory sslSocketFactory) throws IllegalAccessException {
        X509TrustManager x509TrustManager;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sslSocketFactory, "sslSocketFactory");
        // Intrinsics.checkNotNull throws NullPointerException when this read yields null, so a
        // factory without parameters fails here instead of returning null.
        Object sslParameters = ByteConstants.readField(this.sslParametersClass, sslSocketFactory, "sslParameters");
        kotlin.jvm.internal.Intrinsics.checkNotNull(sslParameters);
        x509TrustManager = (X509TrustManager)ByteConstants.readField(X509TrustManager.class, sslParameters, "x509TrustManager");
        // The "trustManager" field is read only when "x509TrustManager" yields null. If both yield
        // null, the result is null.
        return x509TrustManager == null ? (X509TrustManager)ByteConstants.readField(X509TrustManager.class, sslParameters, "trustManager") : x509TrustManager;
    }
}
