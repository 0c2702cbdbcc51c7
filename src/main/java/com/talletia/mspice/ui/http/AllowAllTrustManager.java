/*
 * Certificate trust checks for the SSL context that HttpUtil.sendRequest builds for each HTTPS
 * request. Client and server chains are both judged by the platform's default X509 trust manager
 * through HttpUtil. Any rejection surfaces as a bare CertificateException.
 */
package com.talletia.mspice.ui.http;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

class AllowAllTrustManager implements X509TrustManager {
    public AllowAllTrustManager() {
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (!HttpUtil.isClientTrusted(chain, authType)) {
            throw new CertificateException();
        }
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // A null or empty chain, or one with a null first certificate, is refused before the
        // default manager is consulted.
        if (chain == null || chain.length == 0 || chain[0] == null) {
            throw new CertificateException();
        }
        if (!HttpUtil.isServerTrusted(chain, authType)) {
            throw new CertificateException();
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return null;
    }
}
