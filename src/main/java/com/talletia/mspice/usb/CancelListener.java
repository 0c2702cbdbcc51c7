/*
 * Single-method callback run when the user cancels; UpgradeDialog calls it from its cancel button.
 */
package com.talletia.mspice.usb;

/**
 * 取消接口
 */
public interface CancelListener {
    void onCancel();
}
