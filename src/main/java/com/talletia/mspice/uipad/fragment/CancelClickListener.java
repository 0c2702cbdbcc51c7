/*
 * Negative button of the device-binding prompt in DesktopFragment: it logs under the fragment's
 * tag and cancels the dialog, and no desktop is opened.
 */
package com.talletia.mspice.uipad.fragment;

import android.content.DialogInterface;
import android.util.Log;

class CancelClickListener implements android.content.DialogInterface.OnClickListener {
    final DesktopFragment fragment;

    CancelClickListener(DesktopFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        Log.e(DesktopFragment.TAG, "tzltest cancle..............................");
        dialoginterface.cancel();
    }
}
