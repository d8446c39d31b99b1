/*
 * Holds the default X509TrustManager from a TrustManagerFactory initialised with a null KeyStore.
 * checkClientTrusted and checkServerTrusted hand the chain and auth type straight to it, so they
 * throw whatever CertificateException it throws.
 */
package app.ads;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager that checks certificate chains with the platform's default trust manager.
 */
public class TrustAllManager implements X509TrustManager {
	private final X509TrustManager platform;

	/**
	 * Keeps the factory's first trust manager. Any lookup or initialisation failure is rethrown as
	 * RuntimeException, so construction fails and platform is never left unset.
	 */
	public TrustAllManager(DataLoader loader) {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			platform = (X509TrustManager) factory.getTrustManagers()[0];
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	@Override
	public void checkClientTrusted(final X509Certificate[] chain,
								   final String authType) throws CertificateException {
		platform.checkClientTrusted(chain, authType);
	}
	
	@Override
	public void checkServerTrusted(final X509Certificate[] chain,
								   final String authType) throws CertificateException {
		platform.checkServerTrusted(chain, authType);
	}
	
	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return new X509Certificate[]{};
	}
}
