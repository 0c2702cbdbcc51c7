/*
 * Handler for MainActivity that turns message 0, carrying a ResultBean, into a bind dialog. It
 * saves the bind list, picks the dialog type, hides the progress dialog and shows a BindDialog
 * whose callback is a BindDialogCallback2. Other message codes are ignored.
 */
package com.talletia.mspice.ui;

import android.os.Handler;
import android.os.Message;

import com.talletia.mobile.R;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.entity.ResultBean;

class MainActivityHandler extends Handler {
    final MainActivity activity;

    MainActivityHandler(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                ResultBean bean = (ResultBean) msg.obj;
                SpUtils.setBindlist(bean.getBindList());
                // Maps the bean's bind type to the dialog type: 2 becomes 1, 3 becomes 2, and any
                // other value becomes 0.
                int bindtype = 0;
                if (bean.getBindType() == 2) {
                    bindtype = 1;
                }else if (bean.getBindType() == 3) {
                    bindtype = 2;
                }
                BindDialog bindDialog = new BindDialog(activity, bindtype, R.style.RebootDialogStyle,
                        bean.getMesg());
                // Turns off the dimming behind the dialog.
                bindDialog.getWindow().setDimAmount(0f);
                BindDialogCallback2 listener = new BindDialogCallback2(this);
                activity.dismissProgressDialog();
                bindDialog.setCallback(listener);
                bindDialog.show();
                break;

            default:
                break;
        }
    }
}
