/*
 * Close button of the notice shown when the device is not the bound one; it only cancels that
 * dialog.
 */
package com.talletia.mspice.uipad.fragment;

import android.content.DialogInterface;

class RestartCancelListener implements android.content.DialogInterface.OnClickListener {
    final DesktopFragment fragment;

    RestartCancelListener(DesktopFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.cancel();
    }
}
