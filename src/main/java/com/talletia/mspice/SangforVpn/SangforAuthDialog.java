package com.talletia.mspice.SangforVpn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Dialog of one further VPN authentication step: title, the step's input view and confirm / cancel
 * buttons. create() builds the dialog; the caller shows it.
 */
public class SangforAuthDialog {
    private final AlertDialog.Builder builder;

    public SangforAuthDialog(Activity activity) {
        this.builder = new AlertDialog.Builder(activity);
    }

    public void createDialog(String title, View view) {
        builder.setTitle(title);
        builder.setView(view);
        // The step is answered only with the buttons: cancel reports the abort to the caller.
        builder.setCancelable(false);
    }

    public void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(textId, listener);
    }

    public void setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textId, listener);
    }

    public AlertDialog create() {
        return builder.create();
    }
}
