/*
 * Dialog button handler that only cancels the dialog; the fragment it holds is not used by the
 * click.
 */
package com.talletia.mspice.ui.setting;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final DesktopFragment fragment;
    
    CancelDialogClickListener(DesktopFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
