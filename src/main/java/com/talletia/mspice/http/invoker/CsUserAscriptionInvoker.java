/*
 * Sends the user ascription request. sendRequest(bean, callBack) builds a CsUserAscriptionCmd
 * around the invoker's single CsUserAscriptionReceiver, registers it with setCMD, attaches the
 * callback and executes. getResult passes through the receiver's current result.
 */
package com.talletia.mspice.http.invoker;

import com.talletia.mspice.command.CommandReceiver;
import com.talletia.mspice.command.ServiceRequest;
import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.http.cmd.CsUserAscriptionCmd;
import com.talletia.mspice.http.receiver.CsUserAscriptionReceiver;
import com.talletia.mspice.tree.TreeItem;

/**
 * 用户归属
 */
public class CsUserAscriptionInvoker extends ServiceRequest
{
    public static final String TAG = CsUserAscriptionInvoker.class.getSimpleName();
    
    private CommandReceiver cmdReceiver;
    
    public CsUserAscriptionInvoker()
    {
        // Kept for the invoker's lifetime, so consecutive requests overwrite the same receiver.
        cmdReceiver = new CsUserAscriptionReceiver();
    }
    
    private void initCmd(RequestBean bean)
    {
        cmd = new CsUserAscriptionCmd(bean, cmdReceiver);
        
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
        ((CsUserAscriptionReceiver)cmdReceiver).setCallBack(callBack);
        
        // Relies on cmd from initCmd, which the overload below sets before calling here.
        cmd.execute();
    }
    
    public void sendRequest(RequestBean bean, TreeItem callBack)
    {
        initCmd(bean);
        
        sendRequest(callBack);
    }
}
