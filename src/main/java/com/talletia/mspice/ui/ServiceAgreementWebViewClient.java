/*
 * Web view client for the service agreement screen. It shows the activity's progress dialog when a
 * page starts and cancels it when the page finishes. On finish it also sets timeoutFlag, which
 * makes the message handler skip its fallback to the local page. It blocks requests that
 * ADFilterTool flags and refuses every link navigation.
 */
package com.talletia.mspice.ui;

import android.graphics.Bitmap;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talletia.mspice.util.ADFilterTool;

class ServiceAgreementWebViewClient extends WebViewClient {
    final ServiceAgreementActivity activity;

    ServiceAgreementWebViewClient(ServiceAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.cancel();
        }
        // Once set, timeoutFlag stays true; nothing here clears it.
        if (!this.activity.timeoutFlag) {
            this.activity.timeoutFlag = true;
        }
        // After each finished load, the page's setdate JavaScript function is called with two
        // fixed strings.
        this.activity.webView.loadUrl("javascript:setdate('2019年【11】月【5】日','2019年【11】月【5】日');");
    }

    /**
     * 页面开始加载
     *
     * @param view
     * @param url
     * @param favicon
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The dialog is shown only if not already showing, so repeated page starts do not call
        // show again on a visible dialog.
        if (this.activity.progressDialog != null && !this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.show();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.webkit.WebViewClient#onReceivedError(android.webkit.WebView, int, java.lang.String, java.lang.String)
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.webkit.WebViewClient#onReceivedHttpAuthRequest(android.webkit.WebView, android.webkit.HttpAuthHandler, java.lang.String, java.lang.String)
     */
    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.webkit.WebViewClient#shouldInterceptRequest(android.webkit.WebView, java.lang.String)
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // 对url进行了处理，全部小写
        url = url.toLowerCase();
        // The URL is lowercased before the check, so matching ignores case, and the lowercased URL
        // is also what super receives.
        if (!ADFilterTool.hasAd(activity, url)) {
            return super.shouldInterceptRequest(view, url);
        }
        // A response with null mime type, encoding and data gives the web view no content for a
        // flagged URL.
        return new WebResourceResponse(null, null, null);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the web view the host handled the URL. Since nothing is done here,
        // clicked links are never loaded.
        return true;
    }
}
