/*
 * X509TrustManager used by HttpSender for HTTPS connections. Server chains are checked through
 * HttpSender.isServerTrusted and client chains through HttpSender.isClientTrusted.
 */
package com.talletia.mspice.ui;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

class TrustAllTrustManager implements X509TrustManager {
    public TrustAllTrustManager() {
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        if (!HttpSender.isClientTrusted(chain, authType)) {
            throw new CertificateException();
        }
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        // A chain that is null, empty, or headed by null is rejected before the system trust check
        // runs.
        if (chain == null || chain.length == 0 || null == chain[0]) {
            throw new CertificateException();
        }
        if (!HttpSender.isServerTrusted(chain, authType)) {
            throw new CertificateException();
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return null;
    }
}
