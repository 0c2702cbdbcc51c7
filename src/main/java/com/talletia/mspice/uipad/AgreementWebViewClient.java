/*
 * Drives the loading dialog and load flag of the service agreement page from web view callbacks.
 * The dialog is shown when a page starts and cancelled when it finishes; at that point pageLoaded
 * becomes true, so the page's time-out handler skips its reload. Requests whose lower-cased URL
 * ADFilterTool.hasAd matches get an empty response, and every navigation the web view would start
 * is reported as handled, so it does not load.
 */
package com.talletia.mspice.uipad;

import android.graphics.Bitmap;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talletia.mspice.util.ADFilterTool;

class AgreementWebViewClient extends WebViewClient {
  final ServiceAgreementPage page;

  AgreementWebViewClient(ServiceAgreementPage paramServiceAgreementPage) {
     page = paramServiceAgreementPage;
  }

  @Override
  public void onPageFinished(WebView paramWebView, String paramString) {
    if ((page.loadingDialog != null) && (page.loadingDialog.isShowing())) {
    	page.loadingDialog.cancel();
    }
    if (!page.pageLoaded) {
      page.pageLoaded = true;
    }
  }

  @Override
  public void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap) {
    super.onPageStarted(paramWebView, paramString, paramBitmap);
    if ((page.loadingDialog != null) && (!page.loadingDialog.isShowing())) {
    	page.loadingDialog.show();
    }
  }

  @Override
  public void onReceivedError(WebView paramWebView, int paramInt, String paramString1,
      String paramString2) {
    super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
  }

  @Override
  public void onReceivedHttpAuthRequest(WebView paramWebView, HttpAuthHandler paramHttpAuthHandler,
      String paramString1, String paramString2) {
    super.onReceivedHttpAuthRequest(paramWebView, paramHttpAuthHandler, paramString1, paramString2);
  }

  @Override
  public WebResourceResponse shouldInterceptRequest(WebView paramWebView, String paramString) {
    // The URL is lower-cased before the check, and the lower-cased form is also what is passed on
    // to the default handling.
    paramString = paramString.toLowerCase();
    if (ADFilterTool.hasAd(page.getContext(), paramString)) {
      // A response with no MIME type, encoding or data is returned instead of fetching the matched
      // resource.
      return new WebResourceResponse(null, null, null);
    }
    return super.shouldInterceptRequest(paramWebView, paramString);

  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
    // Returning true tells the web view the load is handled here, so clicked links do not navigate
    // away from the agreement.
    return true;
  }
}
