/*
 * Cancels the stored dialog when the bound view is clicked. Unlike dismiss, cancel also runs any
 * cancel listener set on that dialog.
 */
package com.talletia.mspice.ui;

import android.app.Dialog;
import android.view.View;

class ShareDialogCancelListener implements View.OnClickListener {
    final ShareActivity shareActivity;
    final Dialog dialog;

    ShareDialogCancelListener(ShareActivity shareActivity, Dialog dialog) {
        this.shareActivity = shareActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
