/*
 * Runnable that IraiCallbackHandler.onStart posts for failed starts. On the handler's thread it
 * shows the result's message through the activity's toast helper.
 */
package com.talletia.mspice.uipad;

import com.talletia.mspice.entity.ResultBean;

class ShowToastTask implements Runnable {

    final IraiCallbackHandler callback;
    final ResultBean bean;

    ShowToastTask(IraiCallbackHandler callback, ResultBean result) {
        this.callback = callback;
        bean = result;
    }

    @Override
    public void run() {
        callback.activity.toast.makeToast(bean.getMesg());
    }
}
