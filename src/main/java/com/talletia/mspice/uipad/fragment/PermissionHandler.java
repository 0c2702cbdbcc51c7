/*
 * Receives the outcome of the permission rationale dialog that onEnter starts. It only logs: code
 * 24 and code 25 each write their own line under the fragment tag, and any other code is ignored.
 * It never retries opening a desktop.
 */
package com.talletia.mspice.uipad.fragment;

import android.os.Handler;
import android.os.Message;

import com.talletia.mspice.util.Logcat;

class PermissionHandler extends Handler {
    final DesktopFragment fragment;

    PermissionHandler(DesktopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 24:
                Logcat.i(DesktopFragment.TAG, "permissionHandler--handleMessage()--PERMISSIONS_RATIONALE_DIALOG_AGREE");
                break;
            case 25:
                Logcat.i(DesktopFragment.TAG, "permissionHandler--handleMessage()--PERMISSIONS_RATIONALE_DIALOG_DISAGREE");
                break;
            default:
                break;
        }
    }
}
