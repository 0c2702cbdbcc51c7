/*
 * Turns off the QR code view's loading state. It touches a view, so it must run on the UI thread.
 */
package com.talletia.mspice.uipad;

class StopLoadingRunnable implements Runnable {
    final LoginPadActivity activity;

    StopLoadingRunnable(LoginPadActivity context) {
        this.activity = context;
    }

    @Override
    public void run() {
        activity.qrCodeView.setLoading(false);
    }
}
