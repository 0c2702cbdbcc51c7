package com.talletia.mspice.uipad;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the modify password pages inside the pad login screen's WebView, so the user can go
 * through the portal's form steps and come back with the back button.
 */
class LoginWebViewClient extends WebViewClient {

    final LoginPadActivity activity;

    LoginWebViewClient(LoginPadActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
