/*
 * Button listener for the speed setting prompt dialog; pressing the button dismisses that dialog
 * and does nothing else.
 */
package com.talletia.mspice.uipad;

import android.content.DialogInterface;

/**
 * 提示框关闭监听
 */
class SpeedDialogDismissListener implements DialogInterface.OnClickListener {

    final SpeedSettingFragment fragment;

    SpeedDialogDismissListener(SpeedSettingFragment paramSpeedSettingFragment) {
       fragment = paramSpeedSettingFragment;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    	
        paramDialogInterface.dismiss();
    }
}
