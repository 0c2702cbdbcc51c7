/*
 * Shows the service agreement from a local HTML asset chosen by locale, with a spinner dialog
 * while it loads. setupWebView wires the client and download listener, starts the load and posts
 * message 18 with a 5000 ms delay. If AgreementWebViewClient has not set pageLoaded by then,
 * AgreementLoadHandler stops the load and starts the asset again. The loading dialog and
 * pageLoaded are shared with those two helpers through package access.
 */
package com.talletia.mspice.uipad;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.talletia.mobile.R;
import com.talletia.mspice.util.ClientUtil;

public class ServiceAgreementPage extends BaseView {
    WebView webView;
    /**
     * Stays false until the first onPageFinished; the time-out handler reads it to decide whether
     * to reload.
     */
    boolean pageLoaded = false;
    ProgressDialog loadingDialog;
    private View rootView;
    private Handler handler;
    private TextView titleView;

    public ServiceAgreementPage(Context paramContext) {
        super(paramContext);
    }

    /**
     * Must run before setupWebView, which uses both views found here.
     */
    private void bindViews(View rootView) {
        titleView = (TextView) rootView.findViewById(R.id.title_tv);
        webView = (WebView) rootView.findViewById(R.id.webview_privacy_p);

    }

    private void setupWebView() {
        titleView.setText(R.string.service_ag_setting);
        // The dialog and handler are created before the client is set and the load begins, because
        // the client's callbacks read loadingDialog.
        initLoadingDialog();
        handler = new AgreementLoadHandler(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // These three names are removed as JavaScript interface objects, so page scripts cannot
        // reach objects by those names while JavaScript is enabled.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.setWebViewClient(new AgreementWebViewClient(this));
        webView.setDownloadListener(new AgreementDownloadListener(this));

        if (ClientUtil.getLocale().equals("zh")) {
            String URL = "file:///android_asset/privacy/serviceag.html";
            webView.loadUrl(URL);
        } else {
            String URL = "file:///android_asset/privacy/serviceag_en.html";
            webView.loadUrl(URL);
        }
        // 添加超时机制
        handler.sendEmptyMessageDelayed(18, 5000);
    }

    private void initLoadingDialog() {
        loadingDialog = new ProgressDialog(getContext());
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMessage(getContext().getResources().getString(R.string.loading));
        loadingDialog.setIndeterminate(true);
        // Not cancelable, so the user cannot dismiss it; AgreementWebViewClient.onPageFinished
        // cancels it.
        loadingDialog.setCancelable(false);
    }

    @Override
    public View createView() {
        rootView = getInflater().inflate(R.layout.fragment_service_agreement, null);
        bindViews(rootView);
        setupWebView();
        // the pending load time-out goes when the page leaves the window
        rootView.addOnAttachStateChangeListener(new RemoveMessageOnDetach(handler, 18));
        return rootView;
    }

}
