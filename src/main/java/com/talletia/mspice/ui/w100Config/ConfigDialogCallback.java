/*
 * Called when the confirm button of ConfigDialog is pressed.
 */
package com.talletia.mspice.ui.w100Config;

public interface ConfigDialogCallback {
    void onConfirm();
}
