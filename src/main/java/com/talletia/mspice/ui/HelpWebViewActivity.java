/*
 * Shows the bundled help page in a WebView, choosing the Chinese asset when ClientUtil reports the
 * zh locale and the English one otherwise. onCreate finds the views, then configures the WebView
 * with JavaScript on and file access off and attaches client and download listeners built with
 * this activity. It then loads the page and posts message 18 to a HelpWebViewHandler after 5000
 * ms. onDestroy removes that message so it is not delivered after the screen is gone.
 */
package com.talletia.mspice.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talletia.mobile.R;
import com.talletia.mspice.util.ClientUtil;

public class HelpWebViewActivity extends ABinderActivity {

	private ImageButton backButton;
	private TextView titleText;
	WebView webView;

	ProgressDialog loadingDialog;
	boolean isLoaded = false;

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.title_left_btn);
		titleText = (TextView) findViewById(R.id.title_tv);
		webView = (WebView) findViewById(R.id.webview);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setupWebView() {
		titleText.setText(R.string.help_setting);
		backButton.setOnClickListener(new HelpWebViewCloseListener(this));

		initLoadingDialog();

		// Must be created before the delayed message below is sent; the field itself is declared
		// further down.
		delayHandler = new HelpWebViewHandler(this);

		WebSettings settings = webView.getSettings();

		// 设置不能允许访问文件
		settings.setAllowFileAccess(false);
		settings.setJavaScriptEnabled(true);

		settings.setAllowFileAccessFromFileURLs(false);
		settings.setAllowUniversalAccessFromFileURLs(false);

		// 移除系统注入的 JavaScript 接口
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.removeJavascriptInterface("accessibility");
		webView.removeJavascriptInterface("accessibilityTraversal");

		webView.setWebViewClient(new HelpWebViewClient(this));
		webView.setDownloadListener(new HelpWebViewDownloadListener(this));

		if (ClientUtil.getLocale().equals("zh")) {
			webView.loadUrl("file:///android_asset/help/help.html");
		} else {
			webView.loadUrl("file:///android_asset/help/help_en.html");
		}
		delayHandler.sendEmptyMessageDelayed(18, 5000);
	}

	private void initLoadingDialog() {
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setMessage(getResources().getString(R.string.loading));
		loadingDialog.setIndeterminate(true);
		loadingDialog.setCancelable(false);
	}

	private Handler delayHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_webview_layout);
		initViews();
		setupWebView();
	}

	@Override
	protected void onDestroy() {
		delayHandler.removeMessages(18);
		super.onDestroy();
	}

}
