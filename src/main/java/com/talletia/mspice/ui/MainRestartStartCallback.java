/*
 * Handles restart and start results for MainActivity. A restart result is shown on the main thread
 * only while restarting is set, so nothing is shown once RestartTimeoutRunnable has already
 * reported. Every start result schedules a server-error message 500 ms later. Failures with bind
 * type 2 or 3 go to the bind dialog, other failures are toasted, and the re-login code also logs
 * out and routes to the main entry.
 */
package com.talletia.mspice.ui;

import com.talletia.mspice.entity.ResultBean;
import com.talletia.mspice.entity.json.CsGetDesktopListBean.Desktop;
import com.talletia.mspice.i.session.WelcomeBusiness;
import com.talletia.mspice.ui.callback.IIraiRestartCallBack;
import com.talletia.mspice.ui.callback.IIraiStartCallBack;
import com.talletia.mspice.util.Logcat;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

class MainRestartStartCallback implements IIraiRestartCallBack,
        IIraiStartCallBack {
    final MainActivity activity;

    MainRestartStartCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRestart(Desktop desktop, final ResultBean bean) {
        Logcat.d(MainActivity.TAG, "onRestart , " + desktop.toString()
                + ":" + bean.toString());
        if (activity.restarting) {
            // Moves to the main thread because the runnable touches the progress dialog and the
            // toast.
            Scheduler scheduler = AndroidSchedulers.mainThread();
            scheduler.scheduleDirect(new RestartResultRunnable(this, bean));
        }
    }

    @Override
    public void onStart(Desktop desktop, final ResultBean bean) {
        activity.handler.postDelayed(new ShowMessageRunnable(this, bean), 500);
        if (!bean.ifSucc()) {
            if (bean.getBindType() == 2 || bean.getBindType() == 3) {

                Logcat.i(MainActivity.TAG, "BindDisk show bind Dialog!!!");
                activity.sendResult(bean);
            }else {
                activity.handler.postDelayed(new ShowToastRunnable(this, bean), 0);
                if (bean.getResult() == 1000100 /*need re-login*/) {
                    if (activity.iraiServiceBinderProxy != null) {
                        activity.iraiServiceBinderProxy.logout();
                    }
                    WelcomeBusiness.getInstance().routeMain(activity);
                }
            }
        }
    }

}
