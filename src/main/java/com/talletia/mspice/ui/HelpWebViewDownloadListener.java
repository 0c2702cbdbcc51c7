/*
 * Receives download starts from the help WebView and does nothing with them, so links that trigger
 * downloads have no effect.
 */
package com.talletia.mspice.ui;

import android.webkit.DownloadListener;

class HelpWebViewDownloadListener implements DownloadListener {
    final HelpWebViewActivity activity;

    HelpWebViewDownloadListener(HelpWebViewActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Downloads are ignored
    }
}
