/*
 * Fetches user info. sendRequest(bean, callBack) builds a CsGetUserInfoCmd around the invoker's
 * single CsGetUserInfoReceiver, registers it with setCMD, attaches the callback and executes.
 * setResult writes a value straight into that receiver, so getResult can return it without any
 * request being sent.
 */
package com.talletia.mspice.http.invoker;

import com.talletia.mspice.command.CommandReceiver;
import com.talletia.mspice.command.ServiceRequest;
import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.http.cmd.CsGetUserInfoCmd;
import com.talletia.mspice.http.receiver.CsGetUserInfoReceiver;
import com.talletia.mspice.tree.TreeItem;

/**
 * 获取用户信息
 */
public class CsGetUserInfoInvoker extends ServiceRequest
{
    public static final String TAG = CsGetUserInfoInvoker.class.getSimpleName();

    private CommandReceiver cmdReceiver;

    public CsGetUserInfoInvoker()
    {
        // Shared by requests and by setResult, so either one replaces what getResult sees.
        cmdReceiver = new CsGetUserInfoReceiver();
    }

    private void initCmd(RequestBean bean)
    {
        cmd = new CsGetUserInfoCmd(bean, cmdReceiver);

        setCMD(cmd);
    }

    public CommandReceiver getReceiver()
    {
        return cmdReceiver;
    }

    @Override
    public Object getResult()
    {
        return cmdReceiver.getResult();
    }

    @Override
    @Deprecated
    public void sendRequest(TreeItem callBack)
    {
        ((CsGetUserInfoReceiver) cmdReceiver).setCallBack(callBack);

        // Executes the command prepared by initCmd in the overload below.
        cmd.execute();
    }

    public void sendRequest(RequestBean bean, TreeItem callBack)
    {
        initCmd(bean);

        sendRequest(callBack);
    }

    
    /**
     * 直接设置接收者的结果
     * @param result
     */
    public void setResult(Object result)
    {   
        ((CsGetUserInfoReceiver) cmdReceiver).setResult(result);        
    }
}
