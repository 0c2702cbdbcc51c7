/*
 * Drives the help WebView: it shows the activity's loading dialog when a page starts, cancels it
 * and sets isLoaded when one finishes, refuses all link navigation and blanks requests the ad
 * filter matches. isLoaded is what HelpWebViewHandler checks before falling back to the bundled
 * page.
 */
package com.talletia.mspice.ui;

import android.graphics.Bitmap;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talletia.mspice.util.ADFilterTool;

class HelpWebViewClient extends WebViewClient {

    final HelpWebViewActivity activity;

    HelpWebViewClient(HelpWebViewActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
            activity.loadingDialog.cancel();
        if (!activity.isLoaded)
            activity.isLoaded = true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (activity.loadingDialog != null && !activity.loadingDialog.isShowing())
            activity.loadingDialog.show();
    }

    /**
     * Returning true means the WebView never follows a clicked link itself, and nothing here loads
     * it, so navigation stays on the current page.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Requests matching the ad filter get an empty response
        String AdUrl = url.toLowerCase();

        // The lowercased URL is both checked here and passed on to the default handling.
        boolean hasAd = ADFilterTool.hasAd(activity, AdUrl);
        if (hasAd) {
            // A response with null MIME type, encoding and data gives the page nothing for that
            // resource.
            return new WebResourceResponse(null, null, null);
        }
        return super.shouldInterceptRequest(view, AdUrl);
    }

}
