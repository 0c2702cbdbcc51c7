/*
 * Receives restart and start results for the machine list. Both close the loading dialog if it is
 * showing. A restart always toasts its message and clears the restarting state on that desktop's
 * view, while a start toasts only on failure.
 */
package com.talletia.mspice.ui;

import com.talletia.mspice.entity.ResultBean;
import com.talletia.mspice.entity.json.CsGetDesktopListBean.Desktop;
import com.talletia.mspice.ui.callback.IIraiRestartCallBack;
import com.talletia.mspice.ui.callback.IIraiStartCallBack;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.view.AVirtualDeskView;

class MachineListRestartStartCallback implements IIraiRestartCallBack,
        IIraiStartCallBack {
    final MachineListActivity activity;

    MachineListRestartStartCallback(MachineListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRestart(Desktop desktop, ResultBean bean) {
        // An empty id is logged when the desktop is null.
        String desktopId = "";
        if (desktop != null) {
            desktopId = desktop.toString();
        }
        Logcat.d(MachineListActivity.SIMPLE_NAME, "onRestart , " + desktopId + ":"
                + bean.toString());
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        activity.toastAction.makeToast(bean.getMesg());
        // The view is looked up by the returned desktop, the same key DesktopConnectClickListener
        // used to show the restarting state.
        if (desktop != null) {
            AVirtualDeskView virtualDeskView = activity.desktopViewMap
                    .get(desktop);
            if (virtualDeskView != null) {
                virtualDeskView.hideRestarting();
            }
        }
    }

    @Override
    public void onStart(Desktop desktop, ResultBean bean) {
        Logcat.d(MachineListActivity.SIMPLE_NAME, "onStart : " + bean.toString());
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        if (!bean.ifSucc()) {
            activity.toastAction.makeToast(bean.getMesg());
        }
    }
}
