/*
 * Receives the download requests that the service agreement web view hands over and does nothing
 * with them, so no file download is started from that page.
 */
package com.talletia.mspice.uipad;

import android.webkit.DownloadListener;

class AgreementDownloadListener implements DownloadListener {
	
    final ServiceAgreementPage page;

    AgreementDownloadListener(ServiceAgreementPage paramServiceAgreementPage) {
       this.page = paramServiceAgreementPage;
    }

    @Override
    public void onDownloadStart(String paramString1, String paramString2, String paramString3,
                                String paramString4, long paramLong) {
    }
}
