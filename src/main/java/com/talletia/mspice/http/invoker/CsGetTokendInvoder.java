/*
 * Requests a token through CsGetTokenCmd. Each sendRequest(bean, callBack) builds the command
 * around this invoker's single CsGetTokenReceiver, registers it with setCMD, sets the callback on
 * the receiver and executes. getResult forwards the receiver's result from the latest request.
 */
package com.talletia.mspice.http.invoker;

import com.talletia.mspice.command.CommandReceiver;
import com.talletia.mspice.command.ServiceRequest;
import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.http.cmd.CsGetTokenCmd;
import com.talletia.mspice.http.receiver.CsGetTokenReceiver;
import com.talletia.mspice.tree.TreeItem;

/**
 * Cs获取云上的token
 */
public class CsGetTokendInvoder extends ServiceRequest
{
    public static final String TAG = CsGetTokendInvoder.class.getSimpleName();
    
    private CommandReceiver cmdReceiver;
    
    public CsGetTokendInvoder()
    {
        // The same receiver type serves CsGetTokendNewInvoker; here it is paired with
        // CsGetTokenCmd.
        cmdReceiver = new CsGetTokenReceiver();
    }
    
    private void initCmd(RequestBean bean)
    {
        cmd = new CsGetTokenCmd(bean, cmdReceiver);
        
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
        
        // Runs whatever initCmd last stored in cmd.
        cmd.execute();
    }
    
    
    
    public void sendRequest(RequestBean bean, TreeItem callBack)
    {
        initCmd(bean);
        
        sendRequest(callBack);
    }
}
