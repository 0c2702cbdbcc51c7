/*
 * WebViewClient for the privacy page. Page start shows the fragment's loading dialog. Page finish
 * cancels the dialog, sets pageLoaded and passes the fragment's start and end dates to the page
 * through a javascript: URL. Requests that ADFilterTool flags get an empty response, and every
 * navigation the page tries is swallowed.
 */
package com.talletia.mspice.uipad;

import android.graphics.Bitmap;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talletia.mspice.util.ADFilterTool;

class PrivacyWebViewClient extends WebViewClient {

    final PrivacyPolicyFragment fragment;

    PrivacyWebViewClient(PrivacyPolicyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.cancel();
        }
        if (!fragment.pageLoaded) {
            fragment.pageLoaded = true;
        }
        // Runs after every finished page, including the reload started by PrivacyLoadHandler.
        fragment.webView.loadUrl(
                "javascript:setdate('" + fragment.startDate + "','" + fragment.endDate + "');");

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (fragment.loadingDialog != null && !fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.show();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host,
            String realm) {
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String urlString) {
        // Below code block is for ad filter
        String urlTmp = urlString.toLowerCase();
        // The lower-cased URL is used both for the check and for the default handling below.
        if (ADFilterTool.hasAd(fragment.getContext(), urlTmp)) {
            // A response with null MIME type, encoding and data gives the page an empty resource
            // in place of the requested one.
            return new WebResourceResponse(null, null, null);
        } else {
            return super.shouldInterceptRequest(view, urlTmp);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true means the WebView never follows a navigation started from inside the
        // page.
        return true;
    }
}
