/*
 * Shows a restart result on MainActivity. It clears restarting so the pending timeout stays
 * silent, hides the progress dialog and toasts the message.
 */
package com.talletia.mspice.ui;

import com.talletia.mspice.entity.ResultBean;

class RestartResultRunnable implements Runnable {
    final MainRestartStartCallback outer;
    final ResultBean bean;

    RestartResultRunnable(MainRestartStartCallback outer, ResultBean bean) {
        this.outer = outer;
        this.bean = bean;
    }

    @Override
    public void run() {
        outer.activity.restarting = false;
        outer.activity.dismissProgressDialog();
        outer.activity.toast.makeToast(bean.getMesg());
    }
}
