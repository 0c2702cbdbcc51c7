/*
 * Receives the result of the permission rationale dialog that DesktopFragment.onEnter shows while
 * a permission is missing.
 */
package com.talletia.mspice.ui.setting;

import android.os.Handler;
import android.os.Message;

import com.talletia.mspice.util.Logcat;

class PermissionHandler extends Handler {
    final DesktopFragment fragment;
    
    PermissionHandler(DesktopFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public void handleMessage(Message message) {
        // Codes 24 and 25 are the agree and disagree outcomes named in the log text. Both are only
        // logged, and any other code is ignored.
        switch(message.what) {
            case 24:
                Logcat.i(DesktopFragment.TAG, "permissionHandler--handleMessage()--PERMISSIONS_RATIONALE_DIALOG_AGREE");
                break;
            case 25:
                Logcat.i(DesktopFragment.TAG, "permissionHandler--handleMessage()--PERMISSIONS_RATIONALE_DIALOG_DISAGREE");
                break;
        }
    }
}
