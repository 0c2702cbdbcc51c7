/*
 * Download callback for the help WebView; onDownloadStart does nothing, so download links in the
 * help page start no download.
 */
package com.talletia.mspice.uipad;

import android.webkit.DownloadListener;

class HelpDownloadListener implements DownloadListener
{
    final HelpWebView helpView;

    HelpDownloadListener(HelpWebView helpWebView)
    {
        helpView = helpWebView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
    {}
}
