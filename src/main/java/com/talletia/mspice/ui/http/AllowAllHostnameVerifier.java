/*
 * Hostname check for HTTPS connections that passes each decision to the platform's default
 * verifier through HttpUtil.verifyHostname.
 */
package com.talletia.mspice.ui.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

class AllowAllHostnameVerifier implements HostnameVerifier {

    public AllowAllHostnameVerifier() {
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpUtil.verifyHostname(hostname, session);
    }
}
