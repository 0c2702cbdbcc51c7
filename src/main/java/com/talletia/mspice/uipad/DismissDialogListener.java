/*
 * Dialog button handler that dismisses the clicked dialog, whichever button was pressed.
 */
package com.talletia.mspice.uipad;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener
{
    final GestureVerifyPadActivity activity;

    DismissDialogListener(GestureVerifyPadActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();

    }
}
