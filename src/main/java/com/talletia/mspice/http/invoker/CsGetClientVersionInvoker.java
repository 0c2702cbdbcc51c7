/*
 * Requests the client version. The invoker owns one CsGetClientVersionReceiver for its lifetime.
 * Each sendRequest(bean, callBack) builds a fresh CsGetClientVersionCmd bound to that receiver,
 * registers it with setCMD, sets the callback and executes it. getResult returns the receiver's
 * current result.
 */
package com.talletia.mspice.http.invoker;

import com.talletia.mspice.command.CommandReceiver;
import com.talletia.mspice.command.ServiceRequest;
import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.http.cmd.CsGetClientVersionCmd;
import com.talletia.mspice.http.receiver.CsGetClientVersionReceiver;
import com.talletia.mspice.tree.TreeItem;

/**
 * 获取客户端版本
 */
public class CsGetClientVersionInvoker extends ServiceRequest
{

    public static final String TAG = CsGetClientVersionInvoker.class.getSimpleName();

    private CommandReceiver cmdReceiver;

    public CsGetClientVersionInvoker()
    {
        cmdReceiver = new CsGetClientVersionReceiver();
    }

    private void initCmd(RequestBean bean)
    {
        // A new command is built per call, while the receiver passed in stays the same instance.
        cmd = new CsGetClientVersionCmd(bean, cmdReceiver);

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
        ((CsGetClientVersionReceiver) cmdReceiver).setCallBack(callBack);

        // Executes the command last set by initCmd; the cast above requires the receiver built in
        // the constructor.
        cmd.execute();
    }

    public void sendRequest(RequestBean bean, TreeItem callBack)
    {
        initCmd(bean);

        sendRequest(callBack);
    }

}
