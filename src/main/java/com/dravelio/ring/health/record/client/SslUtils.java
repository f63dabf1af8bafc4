/*
 * Supplies TLS pieces for an HTTP client: one trust manager taken from the platform's default
 * trust store and cached, a TLS socket factory built around that manager, and OkHttp's host name
 * verifier. The socket factory is built on the same manager, so the two match when they are passed
 * to a client together.
 */
package com.dravelio.ring.health.record.client;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * TLS settings of the speech client: the platform's trusted certificates and OkHttp's host name
 * check.
 */
public final class SslUtils {

    private static X509TrustManager trustManager;

    private SslUtils() {
    }

    public static synchronized X509TrustManager getTrustManager() {
        if (trustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's installed certificate
                // authorities.
                factory.init((KeyStore) null);
                // The first X509 manager is kept; if the factory offers none, null is returned and
                // a later call looks again.
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        trustManager = (X509TrustManager) manager;
                        break;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        return trustManager;
    }

    public static SSLSocketFactory getSslSocketFactory() {
        try {
            // A new context is built on every call; only the trust manager is cached.
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{getTrustManager()}, null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static HostnameVerifier getHostnameVerifier() {
        return OkHostnameVerifier.INSTANCE;
    }
}
