/*
 * Shows the privacy policy in a WebView loaded from a bundled asset chosen by locale. createView
 * sets the date strings, binds the views, then configures the WebView. Its client drives the
 * loading dialog and the pageLoaded flag, and a five-second time-out message goes to
 * PrivacyLoadHandler. After each finished page PrivacyWebViewClient reads the two date fields and
 * passes them to the page's setdate script function.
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

import java.util.Locale;

public class PrivacyPolicyFragment extends BaseView {

    /**
     * Package-private so PrivacyWebViewClient and PrivacyLoadHandler can reach it.
     */
    WebView webView;
    ProgressDialog loadingDialog;
    /**
     * Set to true by PrivacyWebViewClient on the first finished page and never reset by these
     * classes. The time-out reload therefore happens only if no page has finished within five
     * seconds.
     */
    boolean pageLoaded = false;
    /**
     * Overwritten in createView before the page loads.
     */
    String startDate = "2020年【2】月【25】日";
    String endDate;
    private TextView titleView;
    private View rootView;
    private Handler handler;

    public PrivacyPolicyFragment(Context context) {
        super(context);
    }

    private void bindViews(View v) {
        titleView = (TextView) v.findViewById(R.id.title_tv);
        webView = (WebView) v.findViewById(R.id.webview_privacy_p);
    }

    private void initWebView() {
        titleView.setText(R.string.privacy_policy_setting);

        initLoadingDialog();

        handler = new PrivacyLoadHandler(this);

        WebSettings webSettings = webView.getSettings();
        // File access and cross-origin access from file URLs are off, while JavaScript is on; the
        // javascript: call to setdate after each finished page needs it.
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // Removing these named interfaces keeps them from being reachable by page script.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        webView.setWebViewClient(new PrivacyWebViewClient(this));
        webView.setDownloadListener(new NoopDownloadListener(this));
        if (ClientUtil.getLocale().equals("zh")) {
            webView.loadUrl("file:///android_asset/privacy/privacy.html");
        } else {
            webView.loadUrl("file:///android_asset/privacy/privacy_en.html");
        }
        // If pageLoaded is still false after 5000 ms, PrivacyLoadHandler stops loading and reloads
        // the asset page.
        handler.sendEmptyMessageDelayed(18, 5000);
    }

    private void initLoadingDialog() {
        loadingDialog = new ProgressDialog(getContext());
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // 设置ProgressDialog 提示信息
        loadingDialog.setMessage(getContext().getResources().getString(R.string.loading));
        loadingDialog.setIndeterminate(true);
        // Back cannot cancel it, so it stays up until onPageFinished cancels it.
        loadingDialog.setCancelable(false);
    }

    @Override
    public View createView() {
        rootView = getInflater().inflate(R.layout.fragment_privacy_policy, null);

        // Any default language other than "zh" gets the English date texts.
        String locale = Locale.getDefault().getLanguage().equals("zh") ? "zh" : "en";
        startDate = "2020年【2】月【25】日";
        endDate = "2020年【2】月【26】日";
        if (locale == "en") {
            startDate = "February 25, 2020";
            endDate = "February 26, 2020";
        }

        // Must come before initWebView, which dereferences titleView and webView.
        bindViews(rootView);

        initWebView();
        // the pending load time-out goes when the page leaves the window
        rootView.addOnAttachStateChangeListener(new RemoveMessageOnDetach(handler, 18));

        return rootView;
    }
}
