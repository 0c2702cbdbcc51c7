/*
 * Download listener for the service agreement web view. Its onDownloadStart has no body, so
 * download requests from the page start nothing.
 */
package com.talletia.mspice.ui;

import android.webkit.DownloadListener;

class ServiceAgreementDownloadListener implements DownloadListener {
    final ServiceAgreementActivity activity;

    ServiceAgreementDownloadListener(ServiceAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {

    }
}
