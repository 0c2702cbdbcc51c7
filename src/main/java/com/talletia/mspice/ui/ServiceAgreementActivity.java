/*
 * Shows the service agreement in a WebView from an asset HTML file chosen by locale, with
 * JavaScript enabled and file access turned off. Page loading and download events go to
 * ServiceAgreementWebViewClient and ServiceAgreementDownloadListener. A message with what 18 is
 * posted to ServiceAgreementMessageHandler five seconds after loading starts, and onDestroy
 * removes it if it is still pending.
 */
package com.talletia.mspice.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talletia.mobile.R;
import com.talletia.mspice.util.ClientUtil;

public class ServiceAgreementActivity extends ABinderActivity {
    WebView webView;
    private ImageButton backBtn;
    private TextView titleView;
    private Handler handler;
    ProgressDialog progressDialog;
    boolean timeoutFlag = false;

    private void findViews() {
        backBtn = (ImageButton)findViewById(R.id.title_left_btn);
        titleView = (TextView)findViewById(R.id.title_tv);
        webView = (WebView)findViewById(R.id.webview_ag);
    }

    /**
     * findViews must run first, since every view used here is looked up there; the handler is
     * created before the delayed message is posted to it.
     */
    private void initViews() {
        titleView.setText(R.string.service_ag_setting);
        backBtn.setOnClickListener(new ServiceAgreementCloseListener(this));
        initProgressDialog();
        handler = new ServiceAgreementMessageHandler(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // Removes these named JavaScript interfaces from the WebView so page scripts cannot call
        // them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.setWebViewClient(new ServiceAgreementWebViewClient(this));
        webView.setDownloadListener(new ServiceAgreementDownloadListener(this));
        // Only the "zh" locale gets the Chinese page; every other locale loads the English one.
        if(ClientUtil.getLocale().equals("zh")){
            webView.loadUrl("file:///android_asset/privacy/serviceag.html");
        } else {
            webView.loadUrl("file:///android_asset/privacy/serviceag_en.html");
        }
        // The delay is in milliseconds, so the message arrives five seconds after the load begins.
        handler.sendEmptyMessageDelayed(18,5000);
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_ag);
        findViews();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Removing the pending message keeps the handler from being called after the activity is
        // destroyed.
        handler.removeMessages(18);
        super.onDestroy();
    }
}
