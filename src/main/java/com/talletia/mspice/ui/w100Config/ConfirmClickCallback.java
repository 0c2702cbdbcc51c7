/*
 * Dialog confirm handler: asks the activity to send the chosen item with argument 0, then
 * dismisses the dialog, so the send starts before the dialog closes.
 */
package com.talletia.mspice.ui.w100Config;

class ConfirmClickCallback implements ConfigDialogCallback {

    final W100ConfigureActivity activity;

    final ConfigDialog dialog;

    final ConfigItem item;

    ConfirmClickCallback(final W100ConfigureActivity activity, final ConfigItem item, final ConfigDialog dialog) {
        this.activity = activity;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        activity.sendConfig(item, 0);
        dialog.dismiss();
    }
}
