/*
 * Negative-button handler for the device-binding prompt in DesktopFragment.onEnter. It writes an
 * error-level log line under the fragment's TAG and cancels the dialog without entering a desktop.
 */
package com.talletia.mspice.ui.setting;

import android.content.DialogInterface;

import com.talletia.mspice.util.Logcat;

class CancelLogDialogClickListener implements DialogInterface.OnClickListener {
    final DesktopFragment fragment;
    
    CancelLogDialogClickListener(DesktopFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Logcat.e(DesktopFragment.TAG, "xyztest cancle..............................");
        dialog.cancel();
    }
}
