/*
 * Requests a token through CsGetTokenNewCmd, with a CsGetTokenReceiver collecting the response.
 * sendRequest(bean, callBack) builds the command around this invoker's single receiver, registers
 * it via setCMD, attaches the callback and executes. getResult returns the receiver's stored
 * result.
 */
package com.talletia.mspice.http.invoker;

import com.talletia.mspice.command.CommandReceiver;
import com.talletia.mspice.command.ServiceRequest;
import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.http.cmd.CsGetTokenNewCmd;
import com.talletia.mspice.http.receiver.CsGetTokenReceiver;
import com.talletia.mspice.tree.TreeItem;

/**
 * Cs获取云上的token
 */
public class CsGetTokendNewInvoker extends ServiceRequest
{
    public static final String TAG = CsGetTokendNewInvoker.class.getSimpleName();
    
    private CommandReceiver cmdReceiver;
    
    public CsGetTokendNewInvoker()
    {
        cmdReceiver = new CsGetTokenReceiver();
    }
    
    private void initCmd(RequestBean bean)
    {
        // Differs from CsGetTokendInvoder only in the command class; the receiver type is the
        // same.
        cmd = new CsGetTokenNewCmd(bean, cmdReceiver);
        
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
        ((CsGetTokenReceiver)cmdReceiver).setCallBack(callBack);
        
        // Needs cmd from initCmd, which the two-argument overload sets first.
        cmd.execute();
    }
    
    
    
    public void sendRequest(RequestBean bean, TreeItem callBack)
    {
        initCmd(bean);
        
        sendRequest(callBack);
    }
}
