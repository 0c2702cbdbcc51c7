package com.talletia.mspice.uipad;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talletia.mspice.util.ADFilterTool;

/**
 * Keeps the pad help page on its first page, shows the progress bar while it loads, marks it
 * loaded (so HelpHandler does not reload it) and blanks filtered requests.
 */
class HelpWebViewClient extends WebViewClient {

    final HelpWebView helpView;

    HelpWebViewClient(HelpWebView helpView) {
        this.helpView = helpView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (helpView.progressBar != null) {
            helpView.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (helpView.progressBar != null) {
            helpView.progressBar.setVisibility(View.GONE);
        }
        if (!helpView.loaded) {
            helpView.loaded = true;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return true;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Requests matching the ad filter get an empty response
        String adUrl = url.toLowerCase();
        if (ADFilterTool.hasAd(helpView.getContext(), adUrl)) {
            return new WebResourceResponse(null, null, null);
        }
        return super.shouldInterceptRequest(view, adUrl);
    }
}
