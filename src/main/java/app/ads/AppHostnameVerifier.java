/*
 * Hands each host-name check to whatever default verifier HttpsURLConnection holds at call time,
 * so a later change of that default also applies here.
 */
package app.ads;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Checks host names with the platform's default verifier.
 */
public final class AppHostnameVerifier implements HostnameVerifier {
    /**
     * Shared instance; the class keeps no state of its own.
     */
    public static final AppHostnameVerifier INSTANCE = new AppHostnameVerifier();

    @Override
    public final boolean verify(String str, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(str, session);
    }
}
