/*
 * Confirm callback that requests the device status, then checks for a file upgrade, then dismisses
 * the owner's upgradeDialog, in that order.
 */
package com.talletia.mspice.usb;

/**
 * 升级确认监听器
 */
class UpgradeConfirmListener implements ConfirmListener {
    final UsbTransactionManager owner;

    UpgradeConfirmListener(UsbTransactionManager owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.requestW100Status();
        owner.checkW100FileUpgrade();
        owner.upgradeDialog.dismiss();
    }
}
