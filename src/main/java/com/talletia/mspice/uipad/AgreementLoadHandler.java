/*
 * Runs the load time-out for the service agreement page: when message code 18 arrives and the page
 * has not yet finished loading, it stops the current load and starts it again from the local asset
 * that matches the locale.
 */
package com.talletia.mspice.uipad;

import android.os.Handler;
import android.os.Message;

import com.talletia.mspice.util.ClientUtil;

class AgreementLoadHandler extends Handler {
  final ServiceAgreementPage page;

  AgreementLoadHandler(ServiceAgreementPage paramServiceAgreementPage) {
     page = paramServiceAgreementPage;
  }

  @Override
  public void handleMessage(Message paramMessage) {
    super.handleMessage(paramMessage);
    switch (paramMessage.what) {
      case 18:
        if (!page.pageLoaded) {
          page.webView.stopLoading();
          if (ClientUtil.getLocale().equals("zh")) {
            page.webView.loadUrl("file:///android_asset/privacy/serviceag.html");
          } else {
            page.webView.loadUrl("file:///android_asset/privacy/serviceag_en.html");
          }
        }
        break;
      default:
        // Any other message code is ignored.
        return;
    }
  }
}
