/*
 * Hides the activity's progress indicator, then shows a toast saying the send failed and asking to
 * retry.
 */
package com.talletia.mspice.ui.w100Config;

import com.talletia.mspice.util.ToastUtil;

class SendFailedRunnable implements Runnable {

    final W100ConfigureActivity activity;

    SendFailedRunnable(final W100ConfigureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissProgress();
        ToastUtil.show("下发失败,请重试");
    }
}
