/*
 * Starts one desktop on a separate thread and stores the outcome in action.resultBean. A null
 * response becomes a bean with result -1 and action.server_error. The UI handler then receives
 * message code 1 with the desktop as obj.
 */
package com.talletia.mspice;

import android.os.Message;

import com.talletia.mspice.entity.json.CsGetDesktopListBean.Desktop;
import com.talletia.mspice.entity.json.CsStartDesktopBean;
import com.talletia.mspice.ui.http.IraiCsService;

class StartDesktopTask extends Thread
{

    final IraiHttpCsAction action;
    final Desktop desktop;

    StartDesktopTask(IraiHttpCsAction action, Desktop desktop)
    {
        this.action = action;
        this.desktop = desktop;
    }

    @Override
    public void run()
    {

        CsStartDesktopBean resultBean = IraiCsService.getInstance().startDesktop(desktop.getRequestBean());

        if (resultBean != null)
        {
            // The CAG address and port come from the desktop's request bean and are copied onto
            // the result.
            resultBean.setCagAddress(desktop.getRequestBean().getCagAddress());
            resultBean.setCagPort(desktop.getRequestBean().getCagPort());
            action.resultBean = resultBean;
        }
        else
        {
            action.resultBean = new CsStartDesktopBean();
            action.resultBean.setResult(-1);
            action.resultBean.setMesg(action.server_error);
        }

        // 通知启动桌面结果
        Message msg = new Message();
        msg.what = 1;
        msg.obj = desktop;
        action.uiHandler.sendMessage(msg);
    }

}
