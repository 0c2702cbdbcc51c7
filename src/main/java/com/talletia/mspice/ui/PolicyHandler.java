/*
 * Handler for the privacy-policy activity. It falls back to a bundled local policy page when a
 * message arrives while the activity's loaded flag is still false.
 */
package com.talletia.mspice.ui;

import android.os.Handler;
import android.os.Message;

import com.talletia.mspice.util.ClientUtil;

/**
 * 隐私声明页面handler
 */
class PolicyHandler extends Handler {
    final PrivacyPolicyActivity activity;

    PolicyHandler(PrivacyPolicyActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * 消息处理
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Only what value 18 is acted on; every other message is ignored.
            case 18:
                // 如果页面未加载，则加载本地页面
                if (!this.activity.loaded) {
                    // Stops the pending load first so it cannot finish later and replace the local
                    // page.
                    this.activity.webView.stopLoading();
                    // Only an exact "zh" selects privacy.html; every other value selects
                    // privacy_en.html.
                    if (ClientUtil.getLocale().equals("zh")) {
                        this.activity.webView.loadUrl("file:///android_asset/privacy/privacy.html");
                    } else {
                        this.activity.webView.loadUrl("file:///android_asset/privacy/privacy_en.html");
                    }
                }
                break;
            default:
                break;
        }
    }
}
