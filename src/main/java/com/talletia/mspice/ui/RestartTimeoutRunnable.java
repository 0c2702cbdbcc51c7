/*
 * Restart timeout for MainActivity. It acts only if no result has cleared restarting yet, then
 * clears it, hides the progress dialog and toasts the timeout message.
 */
package com.talletia.mspice.ui;

import com.talletia.mobile.R;
import com.talletia.mspice.util.MyRInfo;

class RestartTimeoutRunnable implements Runnable {
    final MainActivity activity;

    RestartTimeoutRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.restarting) {
            activity.restarting = false;
            activity.dismissProgressDialog();
            activity.toast.makeToast(MyRInfo
                    .getStringByID(R.string.restart_time_out));
        }
    }
}
