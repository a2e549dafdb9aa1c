/*
 * Wraps the first X509 trust manager that the default TrustManagerFactory returns, and passes each
 * of the three X509TrustManager calls to it unchanged. It therefore accepts and rejects the same
 * chains and issuers as that manager. All lookup work happens once, in the constructor.
 */
package ssl;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager paired with a custom SSLSocketFactory on the OkHttp builder. It checks chains
 * against the platform's default trust store.
 */
public class SslTrustManager implements X509TrustManager {
    private final X509TrustManager delegate;

    /**
     * Any failure during lookup, including the IllegalStateException thrown below, is caught and
     * rethrown as a new IllegalStateException. A caller therefore sees the "No X509TrustManager"
     * case as the cause, not as the top exception.
     */
    public SslTrustManager() {
        try {
            TrustManagerFactory factory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The cast picks the init(KeyStore) overload over init(ManagerFactoryParameters); a
            // null key store selects the default anchors.
            factory.init((KeyStore) null);
            X509TrustManager found = null;
            // Only the first X509 manager is kept; later ones are ignored.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    found = (X509TrustManager) manager;
                    break;
                }
            }
            if (found == null) {
                throw new IllegalStateException("No X509TrustManager");
            }
            delegate = found;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // A CertificateException from the delegate propagates to the caller and rejects the chain.
        delegate.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }
}
