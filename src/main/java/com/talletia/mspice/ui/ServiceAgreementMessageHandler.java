/*
 * Handles messages for the service agreement screen, acting only on what 18. If timeoutFlag is
 * still false, meaning no page has finished loading, it stops the web view and loads a bundled
 * local agreement page chosen by locale.
 */
package com.talletia.mspice.ui;

import android.os.Handler;
import android.os.Message;

import com.talletia.mspice.util.ClientUtil;

class ServiceAgreementMessageHandler extends Handler {
    final ServiceAgreementActivity activity;

    ServiceAgreementMessageHandler(ServiceAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 18: {
                // timeoutFlag is set by ServiceAgreementWebViewClient.onPageFinished, so a page
                // that already finished is left alone.
                if (!activity.timeoutFlag) {
                    activity.webView.stopLoading();
                    // Only a zh locale gets the plain file; any other locale gets the _en variant.
                    if (ClientUtil.getLocale().equals("zh")) {
                        activity.webView.loadUrl("file:///android_asset/privacy/" + "serviceag" + ".html");
                    } else {
                        activity.webView.loadUrl("file:///android_asset/privacy/" + "serviceag" + "_en.html");
                    }
                }

                break;
            }
            default:
                break;
        }
    }
}
