/*
 * Receives desktop restart and start results and applies them to MainPadActivity. A restart result
 * counts only while activity.restarting is true. Clearing that flag here and in RestartTimeoutTask
 * means only the first of the two dismisses the dialog and toasts, and the other then does
 * nothing. Every start result schedules the dismissal of the progress dialog, and failures are
 * then routed by bind type.
 */
package com.talletia.mspice.uipad;

import com.talletia.mspice.entity.ResultBean;
import com.talletia.mspice.entity.json.CsGetDesktopListBean;
import com.talletia.mspice.i.session.WelcomeBusiness;
import com.talletia.mspice.ui.callback.IIraiRestartCallBack;
import com.talletia.mspice.ui.callback.IIraiStartCallBack;
import com.talletia.mspice.util.Logcat;

class IraiCallbackHandler implements IIraiRestartCallBack, IIraiStartCallBack {

    final MainPadActivity activity;

    IraiCallbackHandler(MainPadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRestart(CsGetDesktopListBean.Desktop desktop, ResultBean result) {
        Logcat.d(MainPadActivity.TAG, "onRestart , " + desktop.toString() + ":" + result.toString());

        // The flag check stops a result that arrives after the time-out from dismissing or
        // toasting a second time.
        if (activity.restarting) {
            activity.restarting = false;
            activity.progressDialog.dismiss();

            activity.toast.makeToast(result.getMesg());
        }
    }

    @Override
    public void onStart(CsGetDesktopListBean.Desktop desktop, ResultBean result) {
        Logcat.d(MainPadActivity.TAG, "onStart : " + result.toString());
        // The dialog is dismissed after 500 ms whether or not the start succeeded.
        activity.handler.postDelayed(new DismissDialogTask(this), 500);

        if (!result.ifSucc()) {
            // Failures with bind type 2 or 3 go to activity.postResult. Every other failure is
            // shown as a toast through the handler.
            if (result.getBindType() != 2 && result.getBindType() != 3) {
                activity.handler.postDelayed(new ShowToastTask(this, result), 0);
                // For result code 1000100 the session is also logged out, if a service proxy
                // exists, and main-pad routing runs again.
                if (result.getResult() == 1000100) {
                    if (activity.iraiServiceBinderProxy != null) {
                        activity.iraiServiceBinderProxy.logout();
                    }
                    WelcomeBusiness.getInstance().routeMainPad(activity);
                }
            } else {
                Logcat.i(MainPadActivity.TAG, "BindDisk show bind Dialog!!!");
                activity.postResult(result);
            }
        }
    }

}
