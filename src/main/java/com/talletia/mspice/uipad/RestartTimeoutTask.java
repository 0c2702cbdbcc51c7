/*
 * Time-out for a desktop restart. If activity.restarting is still set when this runs, it clears
 * the flag, dismisses the progress dialog and toasts the time-out text. If
 * IraiCallbackHandler.onRestart cleared the flag first, it does nothing.
 */
package com.talletia.mspice.uipad;

import com.talletia.mobile.R;
import com.talletia.mspice.util.MyRInfo;

class RestartTimeoutTask implements Runnable {

    final MainPadActivity activity;

    RestartTimeoutTask(MainPadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.restarting) {
            activity.restarting = false;
            activity.progressDialog.dismiss();

            activity.toast.makeToast(MyRInfo.getStringByID(R.string.restart_time_out));
        }
    }
}
