/*
 * Handles message 18 on the help activity's handler: if the WebView has loaded nothing by then, it
 * stops loading and shows the bundled help page, the Chinese one for locale "zh" and the English
 * one otherwise. Other message codes are ignored.
 */
package com.talletia.mspice.ui;

import android.os.Handler;
import android.os.Message;

import com.talletia.mspice.util.ClientUtil;

class HelpWebViewHandler extends Handler {
    final HelpWebViewActivity activity;
    HelpWebViewHandler(HelpWebViewActivity activity){
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // load the bundled help page if nothing has loaded yet
            case 18:
                if (!activity.isLoaded) {
                    activity.webView.stopLoading();
                    // getLocale() must equal "zh" exactly; any other returned value gets
                    // help_en.html.
                    if (ClientUtil.getLocale().equals("zh")) {
                        activity.webView.loadUrl("file:///android_asset/help/help.html");
                    } else {
                        activity.webView.loadUrl("file:///android_asset/help/help_en.html");
                    }
                }
                break;
        }
    }
}
