/*
 * Single-method callback run when the user confirms; UpgradeDialog calls it from its upgrade
 * button.
 */
package com.talletia.mspice.usb;

/**
 * 确认接口
 */
public interface ConfirmListener {
    void onConfirm();
}
