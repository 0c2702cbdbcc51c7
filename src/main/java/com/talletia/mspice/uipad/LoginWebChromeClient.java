/*
 * Chrome client for the login web view; JavaScript alerts go straight to the default
 * WebChromeClient handling with nothing added.
 */
package com.talletia.mspice.uipad;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class LoginWebChromeClient extends WebChromeClient {
	final LoginPadActivity activity;

	LoginWebChromeClient(LoginPadActivity a) {
		activity = a;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}

}
