/*
 * HostnameVerifier that passes every decision to HttpSender.verifyHostname, and so to the
 * platform's default verifier.
 */
package com.talletia.mspice.ui;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

class TrustAllHostnameVerifier implements HostnameVerifier {
    public TrustAllHostnameVerifier() {
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpSender.verifyHostname(hostname, session);
    }
}
