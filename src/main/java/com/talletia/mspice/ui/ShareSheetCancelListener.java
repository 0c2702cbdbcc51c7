/*
 * Cancels the stored sheet dialog on click. Cancelling, unlike dismissing, also fires the dialog's
 * cancel listener if one is set.
 */
package com.talletia.mspice.ui;

import android.app.Dialog;
import android.view.View;

class ShareSheetCancelListener implements View.OnClickListener {
    final ShareActivity shareActivity;
    final Dialog dialog;

    ShareSheetCancelListener(ShareActivity shareActivity, Dialog dialog) {
        this.shareActivity = shareActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
