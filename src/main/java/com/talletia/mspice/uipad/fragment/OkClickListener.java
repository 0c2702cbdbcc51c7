package com.talletia.mspice.uipad.fragment;

import android.content.DialogInterface;
import android.util.Log;

/**
 * Positive button of the device-binding prompt: it logs, cancels the dialog, then opens the
 * desktop at the position captured when the prompt was built.
 */
class OkClickListener implements android.content.DialogInterface.OnClickListener {
    final DesktopFragment fragment;
    final int position;

    OkClickListener(DesktopFragment fragment1, int i) {
        fragment = fragment1;
        position = i;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        Log.e(DesktopFragment.TAG, "tzltest ok..............................");
        dialoginterface.cancel();
        fragment.openDesk(position);
    }
}
