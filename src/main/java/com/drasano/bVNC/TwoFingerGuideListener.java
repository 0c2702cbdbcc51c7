/*
 * Moves the guide from its third view to the fourth and commits guideFirst as false. It then loads
 * an animated image of the two-finger click into the fourth view's web view, choosing the file by
 * language and the zoom by device type.
 */
package com.drasano.bVNC;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.talletia.mobile.R;
import com.talletia.mspice.util.ClientUtil;

import java.util.Locale;

class TwoFingerGuideListener implements View.OnClickListener {

	final RemoteCanvasActivity activity;

	TwoFingerGuideListener(final RemoteCanvasActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.overlayContainer.removeView(activity.guideViewThree);
		activity.overlayContainer.addView(activity.guideViewFour);
		activity.preferences.getSpAction().setKeyByBoolean("guideFirst",
				false);
		activity.preferences.getSpAction().commitPreference();

		WebView mWebView = (WebView) activity
				.findViewById(R.id.guidevtwofingergif);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setAllowFileAccess(false);// 不允许加载本地文件
		webSettings.setJavaScriptEnabled(true);

		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		// The named JavaScript interfaces are removed from the web view before the page loads.
		mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
		mWebView.removeJavascriptInterface("accessibility");
		mWebView.removeJavascriptInterface("accessibilityTraversal");

		// A background of 0 is fully transparent, so the overlay shows through.
		mWebView.setBackgroundColor(0);
		String lan = Locale.getDefault().getLanguage();
		// Every locale except Chinese gets the English image.
		if (lan.equals("zh")) {
			lan = "zh";
		} else {
			lan = "en";
		}
		if (lan.equals("en")) {
			String filename = "file:///android_asset/help/images/double_finger_click_en.gif";
			// The page is a single centered image tag, with its asset path reused as the base URL.
			mWebView.loadDataWithBaseURL(filename,
					"<HTML><Div align=\"center\"  margin=\"0px\"><IMG src=\""
							+ filename + "\" margin=\"0px\"/></Div>",
					"text/html", "utf-8", null);
		} else {
			String filename = "file:///android_asset/help/images/double_finger_click.gif";
			mWebView.loadDataWithBaseURL(filename,
					"<HTML><Div align=\"center\"  margin=\"0px\"><IMG src=\""
							+ filename + "\" margin=\"0px\"/></Div>",
					"text/html", "utf-8", null);
		}

		mWebView.getSettings().setSupportZoom(true);
		// Tablets start at 80 percent scale and other devices at 200 percent.
		if (ClientUtil.isTablet(activity.getApplicationContext())) {
			mWebView.setInitialScale(80);
		} else {
			mWebView.setInitialScale(200);
		}
		mWebView.setVisibility(View.VISIBLE);
	}
}
