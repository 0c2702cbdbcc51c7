/*
 * Cancel callback that only dismisses the owner's upgradeDialog; nothing is sent to the device.
 */
package com.talletia.mspice.usb;

/**
 * 升级取消监听器
 */
class UpgradeCancelListener implements CancelListener {
    final UsbTransactionManager owner;

    UpgradeCancelListener(UsbTransactionManager owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        owner.upgradeDialog.dismiss();
    }
}
