/*
 * Runnable that hides MainActivity's progress dialog and shows the result message through
 * showServerError. MainRestartStartCallback posts it 500 ms after each start result.
 */
package com.talletia.mspice.ui;

import com.talletia.mspice.entity.ResultBean;

class ShowMessageRunnable implements Runnable {
    final MainRestartStartCallback outer;
    final ResultBean bean;

    ShowMessageRunnable(MainRestartStartCallback outer, ResultBean bean) {
        this.outer = outer;
        this.bean = bean;
    }

    @Override
    public void run() {
        outer.activity.dismissProgressDialog();
        outer.activity.showServerError(bean.getMesg());
    }
}
