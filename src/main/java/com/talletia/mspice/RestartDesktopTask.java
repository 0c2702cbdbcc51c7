/*
 * Sends one desktop's restart request on a separate thread and stores the outcome in
 * action.resultBean. A null response becomes a bean with result -1 and action.server_error as its
 * message. The UI handler then receives message code 2 with the desktop.
 */
package com.talletia.mspice;

import android.os.Message;

import com.talletia.mspice.entity.json.CsGetDesktopListBean.Desktop;
import com.talletia.mspice.entity.json.CsRestartDesktopBean;
import com.talletia.mspice.ui.http.IraiCsService;
import com.talletia.mspice.util.Logcat;

class RestartDesktopTask extends Thread
{

    final IraiHttpCsAction action;
    final Desktop desktop;

    RestartDesktopTask(IraiHttpCsAction action, Desktop desktop)
    {
        this.action = action;
        this.desktop = desktop;
    }

    @Override
    public void run()
    {
        CsRestartDesktopBean resultBean = (CsRestartDesktopBean) IraiCsService.getInstance().requestDesktopOp(
                desktop.getRequestBean());
        if (resultBean != null)
        {
            // The message is replaced by the detail text looked up from the result code.
            resultBean.setMesg(resultBean.getResultDetail(resultBean.getResult()));
            action.resultBean = resultBean;
        }
        else
        {
            action.resultBean = new CsRestartDesktopBean();
            action.resultBean.setResult(-1);
            action.resultBean.setMesg(action.server_error);
        }

        Logcat.d(IraiHttpCsAction.TAG, "MSG_HTTP_CS_RESTART_DESKTOP : " + action.resultBean.toString());

        // 通知重启桌面结果
        Message msg = new Message();
        msg.what = 2;
        msg.obj = desktop;
        action.uiHandler.sendMessage(msg);
    }

}
