/*
 * Runnable posted by IraiCallbackHandler.onStart. It dismisses the activity's progress dialog only
 * if the dialog is still showing, so a late run does nothing.
 */
package com.talletia.mspice.uipad;

class DismissDialogTask implements Runnable {

    final IraiCallbackHandler callback;

    DismissDialogTask(IraiCallbackHandler callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.activity.progressDialog.isShowing()) {
            callback.activity.progressDialog.dismiss();
        }
    }
}
