/*
 * Shows the privacy policy from a bundled HTML asset in a WebView, under a title bar whose back
 * button gets a FinishClickListener. onCreate sets localized update and effective-date strings,
 * then runs initViews and initWebView in that order. initWebView also creates the loading dialog
 * and a PolicyHandler, and posts message 18 after five seconds, which onDestroy removes.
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

import java.util.Locale;

/**
 * description： 隐私政策用户页面
 *
 */
public class PrivacyPolicyActivity extends ABinderActivity{

    private ImageButton backButton;
    private TextView titleView;

    WebView webView;
    private Handler handler;
    //加载进度
    ProgressDialog loadingDialog;
    //生效日期
    String effectiveDate;
    //是否加载成功
    boolean loaded = false;
    //版本更新日期
    String updateDate = "2020年【2】月【25】日";

    private void initViews() {
        this.backButton =  findViewById(R.id.title_left_btn);
        this.titleView = findViewById(R.id.title_tv);
        this.webView = findViewById(R.id.webview_privacy_p);
    }

    private void initWebView(){
        this.titleView.setText(R.string.privacy_policy_setting);
        this.backButton.setOnClickListener(new FinishClickListener(this));
        this.initLoadingDialog();
        this.handler = new PolicyHandler(this);

        final WebSettings webSettings = this.webView.getSettings();
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // Drops any objects registered under these three interface names, so script on the page
        // cannot call them.
        this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
        this.webView.removeJavascriptInterface("accessibility");
        this.webView.removeJavascriptInterface("accessibilityTraversal");
        this.webView.setWebViewClient(new PolicyWebViewClient(this));
        this.webView.setDownloadListener(new PolicyDownloadListener(this));
        // The page is picked by ClientUtil.getLocale(), while onCreate picks the wording of the
        // date strings from Locale.getDefault().
        if(ClientUtil.getLocale().equals("zh")){
            this.webView.loadUrl("file:///android_asset/privacy/privacy.html");
        }else{
            this.webView.loadUrl("file:///android_asset/privacy/privacy_en.html");
        }
        // Message 18 reaches PolicyHandler after 5 * 1000 = 5000 ms; onDestroy removes it if it is
        // still pending.
        this.handler.sendEmptyMessageDelayed(18, 5 * 1000);
    }

    private void initLoadingDialog(){
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMessage(getResources().getString(R.string.loading));
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_privacy_policy);
        this.updateDate = "2020年【2】月【25】日";
        this.effectiveDate = "2020年【2】月【26】日";

        // locate is always one of the two literals, so every default language other than zh gets
        // the English wording.
        final String locate = Locale.getDefault().getLanguage().equals("zh")?"zh":"en";
        if(locate == "en"){
            this.updateDate = "February 25, 2020";
            this.effectiveDate = "February 26, 2020";
        }

        this.initViews();
        this.initWebView();
    }

    @Override
    protected void onDestroy() {
        this.handler.removeMessages(18);
        super.onDestroy();
    }
}
