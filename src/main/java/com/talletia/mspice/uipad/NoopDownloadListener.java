/*
 * A WebView DownloadListener whose onDownloadStart is empty. PrivacyPolicyFragment sets it on the
 * policy WebView, so a download link in that page has no effect.
 */
package com.talletia.mspice.uipad;

import android.webkit.DownloadListener;

// Downloads started from the privacy page are ignored
class NoopDownloadListener implements DownloadListener {

    final PrivacyPolicyFragment fragment;

    NoopDownloadListener(PrivacyPolicyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength) {
    }
}
