package com.talletia.mspice.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the forgotten/modify password pages inside the login screen's WebView, so the user can go
 * through the portal's form steps and come back with the back button.
 */
class ForgetPassWebViewClient extends WebViewClient {

    final LoginActivity activity;

    ForgetPassWebViewClient(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
