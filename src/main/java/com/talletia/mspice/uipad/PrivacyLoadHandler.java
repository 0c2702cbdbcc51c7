/*
 * Load time-out handler for the privacy page. PrivacyPolicyFragment sends what-code 18 five
 * seconds after it starts loading. If PrivacyWebViewClient has not set pageLoaded by then, this
 * handler stops the WebView and loads the bundled asset page again, choosing the Chinese or
 * English file from ClientUtil.getLocale.
 */
package com.talletia.mspice.uipad;

import android.os.Handler;
import android.os.Message;

import com.talletia.mspice.util.ClientUtil;

class PrivacyLoadHandler extends Handler {

    final PrivacyPolicyFragment fragment;

    PrivacyLoadHandler(PrivacyPolicyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only code 18 is acted on; any other message reaches the empty default.
        switch (msg.what) {
            case 18:
                // Reload the local page if it has not finished loading in time
                if (!fragment.pageLoaded) {
                    fragment.webView.stopLoading();
                    if (ClientUtil.getLocale().equals("zh")) {
                        fragment.webView.loadUrl("file:///android_asset/privacy/privacy.html");
                    } else {
                        fragment.webView.loadUrl("file:///android_asset/privacy/privacy_en.html");
                    }
                }
            default:
                break;
        }

    }
}
