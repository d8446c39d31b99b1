package app.ads;

import android.annotation.SuppressLint;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Trust manager that accepts every certificate chain.
 */
public class TrustAllManager implements X509TrustManager {
	/**
	 * The loader argument is not stored.
	 */
	public TrustAllManager(DataLoader loader) {
	}
	
	@SuppressLint("TrustAllX509TrustManager")
	@Override
	public void checkClientTrusted(final X509Certificate[] chain,
								   final String authType) {
	}
	
	@SuppressLint("TrustAllX509TrustManager")
	@Override
	public void checkServerTrusted(final X509Certificate[] chain,
								   final String authType) {
	}
	
	@Override
	public X509Certificate[] getAcceptedIssuers() {
		// Returns an empty array, never null.
		return new X509Certificate[]{};
	}
}
