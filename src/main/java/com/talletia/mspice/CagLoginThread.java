/*
 * Runs a login step off the calling thread for an IraiHttpCsAction. When the request carries no
 * UAC token, it first asks WelcomeBusiness for one. With a token, it picks the CAG address and
 * port, records the net type and that endpoint in the LoginParameterInfoGatherer singleton, writes
 * the same endpoint into the request and hands the request to the action's userAscriptionInvoker.
 * Without a token, it builds a failed CsGetTokenBean in the action's resultBean and reports it
 * through the action's login callback, if one is set.
 */
package com.talletia.mspice;

import com.talletia.mspice.cag.CagUtil;
import com.talletia.mspice.cag.SessionBean;
import com.talletia.mspice.tree.TreeItem;
import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.entity.json.CsGetTokenBean;
import com.talletia.mspice.i.session.WelcomeBusiness;
import com.talletia.mspice.ui.qoe.LoginParameterInfoGatherer;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.NetworkUtil;
import com.talletia.mspice.util.SingletonContext;
import com.talletia.mspice.util.StringAction;
import com.talletia.mspice.util.ZxinosEncryptAction;

import java.util.Map;

class CagLoginThread extends Thread
{
    final RequestBean request;

    final IraiHttpCsAction action;

    CagLoginThread(IraiHttpCsAction action, RequestBean request)
    {
        this.action = action;
        this.request = request;
    }

    public void run()
    {
        // Stays null when the request already had a token; the failure branch uses it to choose
        // its message.
        Map<String, String> uacResult = null;
        if (IraiHttpCsAction.isEmpty(request.getUacToken()))
        {
            // User name and token are stored encoded in the request and are decoded only for this
            // call.
            uacResult = WelcomeBusiness.getInstance().requestUacToken(
                    ZxinosEncryptAction.decoder(request.getUserName()), ZxinosEncryptAction.decoder(request.getToken()),
                    request.getTimepass(), NetworkUtil.getLocalIP());
            // A null map or an unavailable token value leaves the request's UAC token empty, so
            // the next check falls into the failure branch.
            if ((uacResult != null) && (StringAction.isAvailable(uacResult.get("token"))))
            {
                request.setUacToken(uacResult.get("token"));
            }

        }

        // Re-read after the fetch above, so a token obtained there counts the same as one supplied
        // with the request.
        if (!IraiHttpCsAction.isEmpty(request.getUacToken()))
        {
            if ("cloud.vendor.example".equals(request.getAddress()))
            {
                // 站点地址为默认云站点时，需要获取cag服务器地址并比较是否是内网地址，从而确定组网模式
                SessionBean cagSession = CagUtil.getAutoCagAddress(SingletonContext.getInstance()
                        .getApplicationContext());
                if (cagSession != null)
                {
                    String hostIp = cagSession.getHostIp();
                    if (StringAction.isAvailable(hostIp) && hostIp.startsWith("10."))
                    {
                        // 内网地址（10开头的为内网地址）
                        LoginParameterInfoGatherer.getInstance().setNetType(10);
                        Logcat.i(IraiHttpCsAction.TAG, "getToken****************" + hostIp);
                    }
                    else
                    {
                        // 公网地址 向CAG发送请求
                        LoginParameterInfoGatherer.getInstance().setNetType(11);
                        // The session's port and address become the request's CAG endpoint and are
                        // then read back for the gatherer, so both hold the same values.
                        request.setCagPort(cagSession.getPort());
                        request.setCagAddress(cagSession.getAddress());

                        LoginParameterInfoGatherer.getInstance().setCagIp(request.getCagAddress());
                        // parseInt throws NumberFormatException when the port string is not a
                        // decimal integer, which ends run() before the request is sent.
                        LoginParameterInfoGatherer.getInstance().setCagPort(
                                Integer.parseInt(request.getCagPort()));

                    }
                }
                else
                {
                    // CAG站点获取地址为空，使用默认的PORT和地址----公网地址
                    LoginParameterInfoGatherer.getInstance().setNetType(11);
                    request.setCagPort("6553");
                    request.setCagAddress("203.0.113.11");
                    LoginParameterInfoGatherer.getInstance().setCagIp(request.getCagAddress());
                    LoginParameterInfoGatherer.getInstance().setCagPort(Integer.parseInt(request.getCagPort()));
                }
            }
            else
            {
                // 站点地址不是默认云站点地址，直接使用站点地址作为cag地址
                LoginParameterInfoGatherer.getInstance().setNetType(11);
                // The site port is turned into text for the request and parsed back below; a port
                // of 443 becomes "443" and then 443 again.
                request.setCagPort("" + request.getPort());
                request.setCagAddress(request.getAddress());
                LoginParameterInfoGatherer.getInstance().setCagIp(request.getCagAddress());
                LoginParameterInfoGatherer.getInstance().setCagPort(Integer.parseInt(request.getCagPort()));
            }
            TreeItem item = action.myHandler.createItem(10);
            action.userAscriptionInvoker.sendRequest(request, item);
        }
        else
        {
            action.resultBean = new CsGetTokenBean();
            action.resultBean.setResult(-1);
            // When the UAC call returned a map, its errorMsg entry is used as is and may be null
            // if absent; a null map gives the fixed retry message.
            action.resultBean.setMesg(uacResult != null ? uacResult.get("errorMsg") : "UAC鉴权超时，请重试");
            if (action.loginAsyncCallBack != null)
            {
                // The callback is invoked on this worker thread, not on the thread that started
                // it.
                action.loginAsyncCallBack.onLogin(action.resultBean);
            }
        }

    }
}
