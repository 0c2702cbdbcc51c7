/*
 * Sends the CS login request and reports through an Android Message rather than a TreeItem,
 * because it extends HandlerRequest. sendRequest(bean, callBack) builds a CsLoginCmd on the
 * invoker's single CsLoginReceiver, registers it via setCMD, passes the Message to the receiver
 * and executes.
 */
package com.talletia.mspice.http.invoker;

import android.os.Message;

import com.talletia.mspice.command.CommandReceiver;
import com.talletia.mspice.command.HandlerRequest;
import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.http.cmd.CsLoginCmd;
import com.talletia.mspice.http.receiver.CsLoginReceiver;

public class CsLoginInvoker extends HandlerRequest
{    
    public static final String TAG = CsLoginInvoker.class.getSimpleName();

    private CommandReceiver cmdReceiver;

    public CsLoginInvoker()
    {
        // Reused for every login sent through this invoker.
        cmdReceiver = new CsLoginReceiver();
    }

    private void initCmd(RequestBean bean)
    {
        cmd = new CsLoginCmd(bean, cmdReceiver);

        setCMD(cmd);
    }

    @Override
    public Object getResult()
    {
        return cmdReceiver.getResult();
    }

    @Override
    @Deprecated
    public void sendRequest(Message callBack)
    {
        ((CsLoginReceiver) cmdReceiver).setCallBack(callBack);

        // cmd must already be set by initCmd; the bean overload ensures that order.
        cmd.execute();
    }

    public void sendRequest(RequestBean bean, Message callBack)
    {
        initCmd(bean);

        sendRequest(callBack);
    }

}
