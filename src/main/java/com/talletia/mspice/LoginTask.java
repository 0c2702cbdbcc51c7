/*
 * Runs the login request on its own thread and stores the returned desktop list in the shared
 * action.resultBean before notifying action.uiHandler. The message code is 0, or 4 when
 * unionDomainChoice yields an object. When no 4A authentication is required, the thread then
 * reports the login outcome and timings to QoE and the time record.
 */
package com.talletia.mspice;

import android.os.Message;

import com.talletia.mspice.entity.IraiUserInfoBean;
import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.entity.json.CsGetDesktopListBean;
import com.talletia.mspice.entity.json.InsightBean;
import com.talletia.mspice.ui.http.IraiCsService;
import com.talletia.mspice.ui.http.IraiRequestParamsUtil;
import com.talletia.mspice.ui.qoe.InsightTimeRecord;
import com.talletia.mspice.ui.qoe.QoeLog;
import com.talletia.mspice.ui.qoe.QoeServiceUtil;
import com.talletia.mspice.util.Logcat;

class LoginTask extends Thread
{

    final IraiHttpCsAction action;
    final IraiUserInfoBean userInfo;
    final RequestBean request;
    final boolean autoLogin;
    final String token;

    LoginTask(IraiHttpCsAction action, IraiUserInfoBean userInfo, RequestBean request, boolean autoLogin,
            String token)
    {
        this.action = action;
        this.userInfo = userInfo;
        this.request = request;
        this.autoLogin = autoLogin;
        this.token = token;
    }

    @Override
    public void run()
    {
        // The QoE user is set and the VM id cleared before any report from this login.
        QoeServiceUtil.setUser(userInfo.getUserName());
        QoeServiceUtil.setVmid("");
        String commTime = QoeServiceUtil.getCurrentDateStr();
        // The generated insight id is kept both here and on userInfo so later reports can refer to
        // the same login.
        String insightProcId = QoeServiceUtil.generateInsightID();
        userInfo.setLoginInsightId(insightProcId);
        // A clone of the request is sent, so the service works on its own copy of the caller's
        // bean.
        action.resultBean = IraiCsService.getInstance().queryDesktopList(
                IraiRequestParamsUtil.cloneRequestBean(request), autoLogin, token);

        Logcat.i(IraiHttpCsAction.TAG, "onLogin=HttpUrlConnAction==============" + action.resultBean);

        // 通知桌面列表查询结果
        Message msg = new Message();
        msg.what = 0;
        // A union-domain user picks the data centre first (message 4).
        msg.obj = action.unionDomainChoice(action.resultBean);
        if (msg.obj != null) {
            msg.what = 4;
        }
        action.uiHandler.sendMessage(msg);

        if (!action.resultBean.getIsNeed4aAuthentication())
        {
            CsGetDesktopListBean loginResultBean = (CsGetDesktopListBean) action.resultBean;
            String oasip = (loginResultBean == null) ? "" : loginResultBean.getOasip();
            int oasport = (loginResultBean == null) ? 8900 : loginResultBean.getOasport();
            // resultNo is 0 only when a bean exists with result 0; a missing bean or any nonzero
            // result gives 1.
            int resultNo = (loginResultBean == null || loginResultBean.getResult() != 0) ? 1 : 0;
            // The QoE log report is skipped when the network type is 0.
            if (userInfo.getNetType() != 0)
            {
                InsightBean insightBean = new InsightBean();
                insightBean.setInsightProcID(insightProcId);
                // By Java precedence a null bean gives "", otherwise the message is concatenated
                // with the insight context.
                String resultDesc = (loginResultBean == null) ? "" : loginResultBean.getMesg()
                        + QoeServiceUtil.addInsightContext(insightBean);
                QoeLog.reportLogToQoe(oasip, oasport, resultNo, 1, 20, resultDesc);
            }

            long UACCostTime = (loginResultBean == null) ? 0 : loginResultBean.getDurationUac();
            long AreaCostTime = (loginResultBean == null) ? 0 : loginResultBean.getDurationArea();

            // for insight
            if (UACCostTime != 0)
            {
                InsightTimeRecord.getInstance().addUACTimeOfLoginProc(UACCostTime);
            }
            InsightTimeRecord.getInstance().addAreaTimeOfLoginProc(AreaCostTime);

            String finishTime = QoeServiceUtil.getCurrentDateStr();
            // Start and finish times frame the whole request for the sub-process report.
            action.reportLoginSubProc100LogToQoe(oasip, oasport, resultNo, commTime, finishTime,
                    loginResultBean, userInfo);
        }
    }

}
