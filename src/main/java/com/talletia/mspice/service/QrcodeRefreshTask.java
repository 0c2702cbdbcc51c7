/*
 * Periodic job that runs one poll through handleQrTask with type 0 and empty strings, so every
 * request uses the type-0 body.
 */
package com.talletia.mspice.service;

class QrcodeRefreshTask implements Runnable {
    final QrcodeHttpCsService qrcodeHttpCsService;

    QrcodeRefreshTask(QrcodeHttpCsService qrcodeHttpCsService) {

        this.qrcodeHttpCsService = qrcodeHttpCsService;
    }

    @Override
    public void run() {
        qrcodeHttpCsService.handleQrTask(0, "", "", "", "", "");
    }


}
