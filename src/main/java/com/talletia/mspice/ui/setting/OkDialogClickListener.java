/*
 * Positive-button handler for the device-binding prompt. It logs, cancels the dialog and then
 * enters the desktop at the index captured when the prompt was built, without comparing serial
 * numbers.
 */
package com.talletia.mspice.ui.setting;

import android.content.DialogInterface;

import com.talletia.mspice.util.Logcat;

class OkDialogClickListener implements DialogInterface.OnClickListener {
    final DesktopFragment fragment;
    final int index;
    
    OkDialogClickListener(DesktopFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Logcat.e(DesktopFragment.TAG, "xyztest ok..............................");
        dialog.cancel();
        fragment.enterDesktop(index);
    }
}
