package com.zj.zjsdkplug.internal.util;

import java.security.GeneralSecurityException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/** TLS for the SDK's requests: a TLS socket factory over the given managers (null: the system's). */
public class SslUtil {

    public static SSLSocketFactory createSocketFactory(KeyManager[] keyManagers, TrustManager[] trustManagers)
            throws GeneralSecurityException {
        SSLContext context = SSLContext.getInstance("TLS");
        // Null managers make the context use the platform defaults; a null SecureRandom selects
        // the default source.
        context.init(keyManagers, trustManagers, null);
        return context.getSocketFactory();
    }

    /**
     * The platform's default verifier, read once when the class loads.
     */
    public static final HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
}
