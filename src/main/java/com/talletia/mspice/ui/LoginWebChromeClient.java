/*
 * WebChromeClient for the login screen whose onJsAlert returns the default WebChromeClient result
 * unchanged.
 */
package com.talletia.mspice.ui;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class LoginWebChromeClient extends WebChromeClient {
    private LoginActivity activity;

    LoginWebChromeClient(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }


}
