/*
 * Dialog button handler that dismisses its own dialog whichever button was pressed;
 * AddressIpLongClickListener attaches it to its read-only prompt dialog.
 */
package com.talletia.mspice.ui;

import android.content.DialogInterface;

class AddressIpDismissListener implements DialogInterface.OnClickListener {
    final AddressIpLongClickListener addressIpLongClickListener;

    AddressIpDismissListener(AddressIpLongClickListener addressIpLongClickListener) {
        this.addressIpLongClickListener = addressIpLongClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
