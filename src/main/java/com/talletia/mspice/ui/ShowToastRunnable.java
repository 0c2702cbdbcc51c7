/*
 * Runnable that toasts a result message through MainActivity's toast helper; it is posted without
 * delay for failed start results.
 */
package com.talletia.mspice.ui;

import com.talletia.mspice.entity.ResultBean;

class ShowToastRunnable implements Runnable {
    final MainRestartStartCallback outer;
    final ResultBean bean;

    ShowToastRunnable(MainRestartStartCallback outer, ResultBean bean) {
        this.outer = outer;
        this.bean = bean;
    }

    @Override
    public void run() {
        outer.activity.toast.makeToast(bean.getMesg());
    }
}
