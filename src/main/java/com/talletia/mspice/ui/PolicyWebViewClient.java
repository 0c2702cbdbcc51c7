/*
 * WebView client for the privacy-policy activity. It shows the activity's loading dialog when a
 * page starts and cancels it when the page finishes. A finished page sets the activity's loaded
 * flag and gets the update and effective dates through a setdate script call. Requests that
 * ADFilterTool flags get an empty response, and link navigation is not followed.
 */
package com.talletia.mspice.ui;

import android.graphics.Bitmap;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talletia.mspice.util.ADFilterTool;

/**
 * 隐私声明view Client
 */
class PolicyWebViewClient extends WebViewClient {
    final PrivacyPolicyActivity activity;

    PolicyWebViewClient(PrivacyPolicyActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * 页面加载完成
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        if ((activity.loadingDialog != null) && (activity.loadingDialog.isShowing())) {
            activity.loadingDialog.cancel();
        }
        // 隐私声明已加载
        if (!activity.loaded) {
            // PolicyHandler reads this flag, so once any page has finished the local fallback is
            // no longer loaded.
            activity.loaded = true;
        }
        // 设置日期
        String jScript = "javascript:setdate('" + activity.updateDate + "','"
                + activity.effectiveDate + "');";
        // A javascript: URL runs in the current page, so the finished page must define setdate for
        // the dates to appear.
        activity.webView.loadUrl(jScript);
    }

    /**
     * 开始加载页面
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if ((activity.loadingDialog != null) && (!activity.loadingDialog.isShowing())) {
            activity.loadingDialog.show();
        }
    }

    /**
     * 页面加载出错时的callback
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    /**
     * 用户身份验证
     */
    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host,
            String realm) {
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    /**
     * 广告自动过滤请求
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // The lowercased URL is used both for the ad check and for the default handling.
        String title = url.toLowerCase();
        WebResourceResponse response = null;
        // 非广告请求不屏蔽
        if (!ADFilterTool.hasAd(activity, title)) {
            // The default implementation returns null, so the WebView loads the request normally.
            response = super.shouldInterceptRequest(view, title);
        }
        // 屏蔽广告请求
        else {
            // A response with null MIME type, encoding and data, so the flagged request yields no
            // content.
            response = new WebResourceResponse(null, null, null);
        }
        return response;
    }

    /**
     * url处理
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true keeps the WebView from loading the URL itself; nothing else here loads
        // it, so link clicks go nowhere.
        return true;
    }
}
