package com.talletia.mspice.ui;

/**
 * Receives the confirm action of a BindDialog, with one method for each mode that acts on confirm.
 */
public interface BindDialogCallback {
    void onBind();

    void onUnbind();
}
